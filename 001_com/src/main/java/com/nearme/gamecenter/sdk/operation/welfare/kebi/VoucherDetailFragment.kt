/*
 * Shows the details of one voucher inside a dialog fragment. onLoadData parses the voucher from
 * JSON in the argument bundle and sets the title, and onCreateLayout inflates the view binding.
 * onBindView then builds the voucher card through VoucherApi.createView and adds it to the layout.
 * The card's callbacks lead on from there: a "more" click opens the "/home/voucher/detail/more"
 * route, and a common callback of type 0 opens the voucher's use link. binding is lateinit, so
 * onCreateLayout must run before onBindView reads it.
 */
package com.nearme.gamecenter.sdk.operation.welfare.kebi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.cdo.component.router.ActivityRouteBuilder
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.FragManagerInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.H5Fragment
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil
import com.nearme.gamecenter.sdk.framework.utils.StringUtil
import com.nearme.gamecenter.sdk.operation.R
import com.nearme.gamecenter.sdk.operation.databinding.GcsdkShowVoucherDetailBinding
import com.nearme.gamecenter.sdk.voucher.callback.VoucherCommonCallback
import com.nearme.gamecenter.sdk.voucher.callback.VoucherMoreCallback
import com.nearme.gamecenter.sdk.voucher.export.VoucherApi
import com.nearme.gamecenter.sdk.voucher.export.VoucherImpl
import com.nearme.gamecenter.sdk.voucher.bean.VoucherInfoBean

class VoucherDetailFragment : AbstractDialogFragment() {

    private val TAG = "VoucherDetailFragment"

    /**
     * Stays null if parsing yields null, and then onBindView adds no card.
     */
    private var mVoucherDto: VoucherInfoBean? = null

    private val voucherImpl : VoucherApi = VoucherImpl()

    private lateinit var binding: GcsdkShowVoucherDetailBinding


    override fun onLoadData(bundle: Bundle) {
        mTittleString = context.getString(R.string.gcsdk_voucher_detail)
        // The voucher arrives as a JSON string under this bundle key and is parsed into
        // VoucherInfoBean.
        mVoucherDto = AltInfoJsonUtil.parseJson(bundle.getString("KEY_VOUCHER_DTO_JSON"), VoucherInfoBean::class.java)
    }

    override fun onBindView(view: View) {
        // A local val lets Kotlin smart-cast the nullable field, and gives both callbacks one
        // fixed non-null voucher to capture.
        val voucherDto = mVoucherDto
        if (voucherDto != null){
            // Both bounds are reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy/M/d". The time of
            // day is dropped, and month and day lose leading zeros, so "...-03-05 10:00:00"
            // becomes ".../3/5".
            val voucherTime = StringUtil.formatDateWithPattern(voucherDto.effectiveTime, "yyyy-MM-dd HH:mm:ss", "yyyy/M/d") +
                    " - " +
                    StringUtil.formatDateWithPattern(voucherDto.expireTime, "yyyy-MM-dd HH:mm:ss", "yyyy/M/d")
            val voucherView = voucherImpl.createView(false,voucherDto.deviceUseJumpUrl,voucherDto.deviceUseDescription,voucherDto.id,
                voucherDto.configId, voucherDto.vouDiscount, voucherDto.name, voucherTime, voucherDto.type, voucherDto.balance,
                voucherDto.maxCounteract, voucherDto.minConsume, voucherDto.sourceTag, context, object : VoucherMoreCallback{
                    override fun onMoreClick() {
                        GameLogger.logDebug(TAG,"moreOtherUseGameRecommendClick")

                        // plugin is read when the click happens, not when the view is bound. If it
                        // is null, the click only logs.
                        val mContext = plugin
                        if(mContext != null){
                            ActivityRouter(mContext,"/home/voucher/detail/more")
                                .setContainerId(R.id.gcsdk_frag_content)
                                .putExtra("KEY_CONFIGID", voucherDto.configId)
                                .putExtra("KEY_BLACK_SCOPEID", voucherDto.blackScopeId)
                                .putExtra("BUNDLE_KEY_DIALOG_TITTLE_STYLE", mContext.intent.getIntExtra("BUNDLE_KEY_DIALOG_TITTLE_STYLE",0))
                                .navigate()
                        }
                    }
                }, object : VoucherCommonCallback{
                    override fun onVoucherCommonCallback(type :Int) {
                        // Only type 0 opens the use link. Every other type is ignored.
                        if (type == 0){
                            jumpAllTransaction(voucherDto.deviceUseJumpUrl)
                        }
                    }
                })
            // Appends the card without clearing the layout, so each call to onBindView adds one
            // more card.
            binding.showVoucherDetailLayout.addView(voucherView)
        }
    }

    override fun onCreateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GcsdkShowVoucherDetailBinding.inflate(LayoutInflater.from(context),container,false)
        return binding.root
    }

    /**
     * Any URL starting with "http" (https included) opens in an H5Fragment with title style 2 and
     * the current full-screen flag. The fragment is added through the FragManagerInterface
     * service. If activity is null or no such service is registered, nothing happens. Every other
     * URL goes to the route builder, tagged with jump_scene so the target can tell where the jump
     * came from.
     */
    private fun jumpAllTransaction(url: String) {
        if (url.startsWith("http")) {
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putBoolean("full_screen", ScreenUtil.isFullScreen())
            bundle.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 2)
            if (activity != null) {
                val service = ServiceLocator.getService(FragManagerInterface::class.java)
                service?.addFragmentNewInstance(activity.fragmentManager, H5Fragment::class.java, true, bundle)
            }
        } else {
            ActivityRouteBuilder(context, url).withParam("jump_scene", "/home/voucher/detail").navigate()
        }
    }

    /**
     * The release and bind-data hooks have nothing to do here.
     */
    override fun onReleaseData() {
    }

    override fun onBindData() {
    }

    override fun onReleaseView() {
    }
}
