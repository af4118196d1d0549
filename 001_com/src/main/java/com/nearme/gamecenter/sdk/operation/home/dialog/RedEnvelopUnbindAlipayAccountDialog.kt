/*
 * Shows the Alipay unbinding confirmation as a centered dialog fragment. The arguments given
 * through setExtraData reach onLoadData, which fixes the account and the title. onBindView then
 * builds the shared red-envelope content, an account line above one unbind button, into the
 * binding's frame and records an exposure.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment
import com.nearme.gamecenter.sdk.operation.R
import com.nearme.gamecenter.sdk.operation.databinding.GcsdkLayoutDialogRedEnvelopeUnbindAlipayAccountBinding

/**
 * Dialog that asks whether to unbind the Alipay account given under KEY_ALIPAY_ACCOUNT
 * (see [setExtraData]). The unbind button records the click and closes the dialog: no unbind
 * request is in this build.
 */
class RedEnvelopUnbindAlipayAccountDialog : AbstractDialogFragment() {

    private lateinit var binding: GcsdkLayoutDialogRedEnvelopeUnbindAlipayAccountBinding
    /**
     * Empty rather than null when the argument is missing, so the account line still formats.
     */
    private var aliPayAccount: String = ""

    companion object Instance {
        /**
         * Each call returns a new instance with no arguments yet.
         */
        fun get(): RedEnvelopUnbindAlipayAccountDialog {
            return RedEnvelopUnbindAlipayAccountDialog()
        }
    }

    /** The caller's extras (KEY_ALIPAY_ACCOUNT); set before show. */
    fun setExtraData(bundle: Bundle) {
        arguments = bundle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Chooses the centered title style before the base class uses it for this dialog.
        mTittleStyle = TITTLE_STYLE_CENTER_DIALOG
    }

    override fun onLoadData(bundle: Bundle) {
        // A missing key gives an empty account instead of null.
        aliPayAccount = bundle.getString("KEY_ALIPAY_ACCOUNT") ?: ""
        mTittleString = context.getString(R.string.gcsdk_alipay_red_envelope_unbinding)
    }

    override fun onCreateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GcsdkLayoutDialogRedEnvelopeUnbindAlipayAccountBinding.bind(FrameLayout(context))
        return binding.root
    }

    override fun onBindView(view: View) {
        binding.frameLayout.addView(redEnvelopeDialogContent(context,
            listOf(context.getString(R.string.gcsdk_alipay_red_envelope_show_account, aliPayAccount)),
            context.getString(R.string.gcsdk_alipay_red_envelope_unbinding)) {
            StatisticsEnum.statistics(StatisticsEnum.RED_ENVELOPE_UNBIND_DIALOG_CLICK)
            dismiss()
        })
        // Exposure is counted each time the view is bound, separately from the click event.
        StatisticsEnum.statistics(StatisticsEnum.RED_ENVELOPE_UNBIND_DIALOG_EXPOSED)
    }

    override fun onBindData() {
    }

    override fun onReleaseView() {
    }

    override fun onReleaseData() {
    }
}
