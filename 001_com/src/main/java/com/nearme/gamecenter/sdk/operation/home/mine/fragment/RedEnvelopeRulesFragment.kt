/*
 * Supplies the AbstractDialogFragment lifecycle hooks for the rules page. onLoadData sets the
 * title string, onCreateLayout inflates the generated binding and returns its root, and onBindView
 * adds a new RedEnvelopeRulesView into the binding's contentLayout. The binding must therefore be
 * inflated before onBindView runs; the data and release hooks do nothing.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment
import com.nearme.gamecenter.sdk.operation.R
import com.nearme.gamecenter.sdk.operation.databinding.GcsdkLayoutRedEnvelopeRulesBinding
import com.nearme.gamecenter.sdk.redenvelope.view.RedEnvelopeRulesView

/**
 * Page of the red envelope rules: hosts [RedEnvelopeRulesView].
 */
class RedEnvelopeRulesFragment : AbstractDialogFragment() {

    /**
     * Assigned in onCreateLayout, and reading a lateinit property before then throws.
     */
    private lateinit var binding: GcsdkLayoutRedEnvelopeRulesBinding

    override fun onLoadData(bundle: Bundle) {
        mTittleString = context.getString(R.string.gcsdk_alipay_red_envelope)
    }

    override fun onCreateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With attachToParent false the inflate call leaves the container untouched and only
        // returns the root.
        binding = GcsdkLayoutRedEnvelopeRulesBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onBindView(view: View) {
        binding.contentLayout.addView(RedEnvelopeRulesView(false, context))
    }

    override fun onBindData() {
    }

    override fun onReleaseView() {
    }

    override fun onReleaseData() {
    }
}
