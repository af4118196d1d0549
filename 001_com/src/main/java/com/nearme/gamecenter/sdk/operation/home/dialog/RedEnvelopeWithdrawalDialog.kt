package com.nearme.gamecenter.sdk.operation.home.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment
import com.nearme.gamecenter.sdk.operation.R
import com.nearme.gamecenter.sdk.operation.databinding.GcsdkLayoutDialogRedEnvelopeWithdrawalBinding

/**
 * Withdrawal dialog of the red envelope page. Its extras (see [setExtraData]): KEY_ALIPAY_ACCOUNT,
 * and when known KEY_WITHDRAWAL_AMOUNT (in cents), KEY_WITHDRAWAL_TIME (withdrawals made today) and
 * KEY_WITHDRAWAL_AMOUNT_LIMIT. It shows the amount and the account; its button records the click
 * and closes the dialog: no withdrawal request is in this build.
 */
class RedEnvelopeWithdrawalDialog : AbstractDialogFragment() {

    private lateinit var binding: GcsdkLayoutDialogRedEnvelopeWithdrawalBinding
    private var aliPayAccount: String = ""
    private var amount: Int = 0

    companion object Instance {
        fun get(): RedEnvelopeWithdrawalDialog {
            return RedEnvelopeWithdrawalDialog()
        }
    }

    /** The caller's extras; set before show. */
    fun setExtraData(bundle: Bundle) {
        arguments = bundle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTittleStyle = TITTLE_STYLE_CENTER_DIALOG
    }

    override fun onLoadData(bundle: Bundle) {
        aliPayAccount = bundle.getString("KEY_ALIPAY_ACCOUNT") ?: ""
        amount = bundle.getInt("KEY_WITHDRAWAL_AMOUNT")
        mTittleString = context.getString(R.string.gcsdk_alipay_red_envelope)
    }

    override fun onCreateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GcsdkLayoutDialogRedEnvelopeWithdrawalBinding.bind(FrameLayout(context))
        return binding.root
    }

    override fun onBindView(view: View) {
        binding.contentLayout.addView(redEnvelopeDialogContent(context,
            listOf((amount.toFloat() / 100).toString(),
                context.getString(R.string.gcsdk_alipay_red_envelope_show_account, aliPayAccount)),
            context.getString(R.string.gcsdk_alipay_red_envelope)) {
            StatisticsEnum.statistics(StatisticsEnum.RED_ENVELOPE_WITHDRAWAL_DIALOG_CLICK)
            dismiss()
        })
        StatisticsEnum.statistics(StatisticsEnum.RED_ENVELOPE_WITHDRAWAL_DIALOG_EXPOSED)
    }

    override fun onBindData() {
    }

    override fun onReleaseView() {
    }

    override fun onReleaseData() {
    }
}
