package com.nearme.gamecenter.sdk.operation.home.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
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
    private var aliPayAccount: String = ""

    companion object Instance {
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
        mTittleStyle = TITTLE_STYLE_CENTER_DIALOG
    }

    override fun onLoadData(bundle: Bundle) {
        aliPayAccount = bundle.getString("KEY_ALIPAY_ACCOUNT") ?: ""
        mTittleString = context.getString(R.string.gcsdk_alipay_red_envelope_unbinding)
    }

    override fun onCreateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GcsdkLayoutDialogRedEnvelopeUnbindAlipayAccountBinding.bind(FrameLayout(context))
        return binding.root
    }

    override fun onBindView(view: View) {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val message = TextView(context)
        message.text = context.getString(R.string.gcsdk_alipay_red_envelope_show_account, aliPayAccount)
        layout.addView(message)
        val unbindButton = Button(context)
        unbindButton.text = context.getString(R.string.gcsdk_alipay_red_envelope_unbinding)
        unbindButton.setOnClickListener {
            StatisticsEnum.statistics(StatisticsEnum.RED_ENVELOPE_UNBIND_DIALOG_CLICK)
            dismiss()
        }
        layout.addView(unbindButton)
        binding.frameLayout.addView(layout)
        StatisticsEnum.statistics(StatisticsEnum.RED_ENVELOPE_UNBIND_DIALOG_EXPOSED)
    }

    override fun onBindData() {
    }

    override fun onReleaseView() {
    }

    override fun onReleaseData() {
    }
}
