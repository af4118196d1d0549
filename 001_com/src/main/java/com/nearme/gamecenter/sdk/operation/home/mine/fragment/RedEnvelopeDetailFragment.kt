/*
 * Shows the red envelope detail screen in a dialog fragment, built around a RedEnvelopeDetailView.
 * The view reports user actions through a callback. The flow-detail action routes to another
 * screen, while the bind, unbind and withdrawal actions open dialogs that receive their data in a
 * Bundle. The close image is reused as a button that opens the rules screen.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nearme.gamecenter.sdk.base.utils.DeviceUtils
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment
import com.nearme.gamecenter.sdk.operation.R
import com.nearme.gamecenter.sdk.operation.databinding.GcsdkLayoutRedEnvelopeDetailBinding
import com.nearme.gamecenter.sdk.operation.home.dialog.RedEnvelopBindAlipayAccountDialog
import com.nearme.gamecenter.sdk.operation.home.dialog.RedEnvelopUnbindAlipayAccountDialog
import com.nearme.gamecenter.sdk.operation.home.dialog.RedEnvelopeWithdrawalDialog
import com.nearme.gamecenter.sdk.redenvelope.callback.RedEnvelopeDetailCallback
import com.nearme.gamecenter.sdk.redenvelope.view.RedEnvelopeDetailView
import com.oppo.game.sdk.domain.dto.redpacket.UserRedPacketAmountDto

class RedEnvelopeDetailFragment : AbstractDialogFragment() {

    private val TAG = "RedEnvelopeFragment"
    private lateinit var binding: GcsdkLayoutRedEnvelopeDetailBinding

    override fun onLoadData(bundle: Bundle) {
        // Sets the title before layout creation. The !! makes this throw if the fragment has no
        // context.
        mTittleString = context!!.getString(R.string.gcsdk_alipay_red_envelope)
    }

    override fun onCreateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GcsdkLayoutRedEnvelopeDetailBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onBindView(view: View) {
        // The false argument is passed through to the view's constructor.
        val detailView = RedEnvelopeDetailView(false, context)
        DeviceUtils.initContext(context)
        // The callback connects four user actions in the detail view to navigation or dialogs in
        // this fragment.
        detailView.setRedEnvelopeDetailCallback(object : RedEnvelopeDetailCallback {
            override fun onMoreFlowDetailClick() {
                GameLogger.logDebug(TAG, "moreFlowDetailClick")
                // When there is no host activity, the click is dropped without navigating.
                val activity = plugin
                if (activity != null) {
                    ActivityRouter(activity as Activity, "/home/my_zone/red_envelope/flow_detail")
                            .setContainerId(R.id.gcsdk_frag_content).navigate()
                }
            }

            override fun onBindAlipayClick(isBind: Boolean) {
                // The bind dialog gets no extra data, unlike the unbind and withdrawal dialogs.
                val bindDialog = RedEnvelopBindAlipayAccountDialog.Instance.newInstance()
                bindDialog.setShowsDialog(true)
                bindDialog.show(plugin?.fragmentManager, RedEnvelopeDetailFragment::class.java.simpleName)
            }

            override fun onUnbindAlipayClick(aliPayAccount: String) {
                val unbindDialog = RedEnvelopUnbindAlipayAccountDialog.Instance.get()
                val bundle = Bundle()
                // The unbind dialog reads the account under the same key that the withdrawal
                // dialog uses.
                bundle.putString("KEY_ALIPAY_ACCOUNT", aliPayAccount)
                unbindDialog.setShowsDialog(true)
                unbindDialog.setExtraData(bundle)
                // The fragment manager comes from the host and is null when there is no host.
                unbindDialog.show(plugin?.getFragmentManager(), RedEnvelopeDetailFragment::class.java.simpleName)
            }

            override fun onWithdrawalClick(aliPayAccount: String, dto: UserRedPacketAmountDto?) {
                val withdrawalDialog = RedEnvelopeWithdrawalDialog.Instance.get()
                val bundle = Bundle()
                // When dto is null, only KEY_ALIPAY_ACCOUNT is put into the bundle. When dto is
                // present, its amount, today's withdrawal count and amount limit are each added as
                // ints.
                if (dto != null) {
                    bundle.putInt("KEY_WITHDRAWAL_AMOUNT", dto.totalAmount)
                }
                bundle.putString("KEY_ALIPAY_ACCOUNT", aliPayAccount)
                if (dto != null) {
                    bundle.putInt("KEY_WITHDRAWAL_TIME", dto.todayWithdrawTimes)
                }
                if (dto != null) {
                    bundle.putInt("KEY_WITHDRAWAL_AMOUNT_LIMIT", dto.withdrawAmountLimit)
                }
                withdrawalDialog.setShowsDialog(true)
                withdrawalDialog.setExtraData(bundle)
                // All three dialogs use this fragment's simple class name as their tag.
                withdrawalDialog.show(plugin?.fragmentManager,RedEnvelopeDetailFragment::class.java.simpleName)
            }
        })
        // The view is added only after its callback is set, so no action can fire without a
        // handler.
        binding.contentLayout.addView(detailView)
    }

    override fun onBindData() {
        mCloseImage.visibility = View.VISIBLE
        // The close image acts as an entry to the red envelope rules, so it is made visible and
        // given the rules icon.
        mCloseImage.setImageDrawable(context.resources.getDrawable(R.drawable.gcsdk_red_envelope_rules))
        mCloseImage.setOnClickListener {
            val activity = plugin
            if (activity != null) {
                // A click statistic with content_id set to "6" is recorded before routing.
                StatisticsEnum.statistics(StatisticsEnum.RED_ENVELOPE_DETAIL_CLICK, BuilderMap().put_("content_id", "6"))
                ActivityRouter(activity as Activity, "/home/my_zone/red_envelope/rules")
                        .setContainerId(R.id.gcsdk_frag_content).navigate()
            }
        }
    }

    /**
     * Nothing is registered in onBindView, so nothing needs releasing here.
     */
    override fun onReleaseView() {
    }

    override fun onReleaseData() {
    }

}
