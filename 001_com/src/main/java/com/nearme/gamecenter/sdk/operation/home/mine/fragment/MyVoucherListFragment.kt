/*
 * Shows the user's voucher list inside a dialog fragment, with the list view supplied by a voucher
 * provider. While its view is bound, it listens on the EventBus for voucher item clicks. Each
 * click copies the clicked VouInfo into a VoucherInfoBean, serializes it to JSON and routes to the
 * voucher detail screen. The close button is reused to open the voucher description screen. It
 * must unregister in onReleaseView to match the register call in onBindView.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nearme.gamecenter.sdk.base.event.EventBus
import com.nearme.gamecenter.sdk.base.event.EventMessage
import com.nearme.gamecenter.sdk.base.eventbus.IEventBusScript
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil
import com.nearme.gamecenter.sdk.operation.R
import com.nearme.gamecenter.sdk.operation.databinding.GcsdkVoucherShellLayoutBinding
import com.nearme.gamecenter.sdk.voucher.bean.VoucherInfoBean
import com.nearme.gamecenter.sdk.voucher.export.IVoucher
import com.nearme.gamecenter.sdk.voucher.export.VoucherProviderImpl
import com.oppo.game.sdk.domain.dto.voucher.VouInfo
import java.io.Serializable

class MyVoucherListFragment : AbstractDialogFragment(), IEventBusScript {

    private val TAG = "MyVoucherListFragment"
    private lateinit var binding: GcsdkVoucherShellLayoutBinding

    /**
     * The provider creates the voucher list view that is added in onBindView.
     */
    private val voucherImpl: IVoucher = VoucherProviderImpl()


    override fun onLoadData(bundle: Bundle) {
        // Sets the base-class title field before the view is built.
        mTittleString = context.getString(R.string.gcsdk_wel_detail_my_coupon)
    }

    override fun onCreateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is lateinit and is only usable after this runs, so onBindView depends on
        // this call happening first.
        binding = GcsdkVoucherShellLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onBindView(view: View) {
        // clear the related red dots
        RedDotManager.getInstance().removeRedDot(2);
        RedDotManager.getInstance().removeRedDot(6);
        // This pairs with the unregister call in onReleaseView, so events arrive only while the
        // view is bound.
        EventBus.getInstance().register(this)
        // The provider-made voucher list is placed into the shell layout's container. The false
        // argument is passed through to the provider.
        binding.layout.addView(voucherImpl.createVoucherView(false,context!!))
    }

    override fun onBindData() {
        mCloseImage.visibility = View.VISIBLE
        // The close image acts as an entry to the voucher description, so it is made visible and
        // given a different icon.
        mCloseImage.setImageDrawable(context.resources.getDrawable(R.drawable.gcsdk_voucher_description))
        mCloseImage.setOnClickListener {
            val activity = plugin
            if (activity != null) {
                StatisticsEnum.statistics(StatisticsEnum.MY_VOUCHER_DESCRIPTION_CLICK)
                ActivityRouter(activity as Activity, "/home/voucher/description")
                        .setContainerId(R.id.gcsdk_frag_content).navigate()
            }
        }
    }

    override fun onReleaseView() {
        EventBus.getInstance().unregister(this)
    }

    override fun onReleaseData() {
    }

    /**
     * EventBus callback. Any payload that is not an EventMessage, or whose type is not handled, is
     * logged and then ignored.
     */
    override fun subscript(data: Any?) {
        GameLogger.logDebug(TAG,"subscript data = $data")
        if (data is EventMessage) {
            when (data.getType()) {
                "EVENT_TYPE_VOUCHER_USABILITY_ITEM_CLICK" -> {
                    // This is an unchecked cast, so a payload of any other type throws
                    // ClassCastException.
                    val vouBean = data.getData() as VouInfo
                    GameLogger.logDebug(TAG,"EVENT_TYPE_VOUCHER_USABILITY_ITEM_CLICK = $vouBean")
                    // The detail screen receives a JSON string rather than the DTO itself, so this
                    // builds the bean whose fields are serialized.
                    val vouDto = VoucherInfoBean(vouBean.deviceUseJumpUrl, vouBean.deviceUseDescription, vouBean.effectiveTime, vouBean.expireTime,
                            vouBean.vouId, vouBean.configId, vouBean.vouDiscount, vouBean.vouName, vouBean.vouType, vouBean.balance,
                            vouBean.maxCounteract, vouBean.minConsume, vouBean.blackScopeId, vouBean.sourceTag)
                    // When there is no host activity, the click is dropped without navigating.
                    val activity = plugin
                    if (activity != null) {
                        ActivityRouter(activity as Activity, "/home/voucher/detail")
                                .setContainerId(R.id.gcsdk_frag_content)
                                .putExtra("KEY_VOUCHER_DTO_JSON", AltInfoJsonUtil.toJson(vouDto) as Serializable)
                                .navigate()
                    }
                }
            }
        }
    }

}
