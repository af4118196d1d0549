/*
 * Shows the red-envelope rules page. onCreateLayout inflates the layout and attaches it to this
 * view. onBindView then hides the rebound layout's top line and records an exposure statistic.
 * onBindView must run after onCreateLayout, because binding is lateinit and reading it earlier
 * throws.
 */
package com.nearme.gamecenter.sdk.redenvelope.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum
import com.nearme.gamecenter.sdk.redenvelope.databinding.GcsdkRedEnvelopeRulesViewLayoutBinding

internal class RedEnvelopeRulesView @JvmOverloads constructor(
    val isFromAssist: Boolean,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseRedEnvelopeView(context, attrs, defStyleAttr) {
    private val TAG = "RedEnvelopeRulesView"
    private lateinit var binding: GcsdkRedEnvelopeRulesViewLayoutBinding

    override fun onCreateLayout() {
        GameLogger.logDebug(TAG, "onCreateLayout()... RedEnvelopeRulesView")

        //inflate
        binding = GcsdkRedEnvelopeRulesViewLayoutBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
    }

    override fun onBindView() {
        GameLogger.logDebug(TAG, "onBindView()... RedEnvelopeRulesView")

        hideTopViewLine()

        // 曝光统计
        StatisticsEnum.statistics(StatisticsEnum.RED_ENVELOPE_RULES_EXPOSED)
    }

    private fun hideTopViewLine() {
        // Whether the line is hidden depends on isFromAssist, and the rebound layout makes that
        // choice.
        binding.reboundLayout.hideTopViewLine(isFromAssist)
    }
}
