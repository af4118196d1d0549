package com.nearme.gamecenter.sdk.pay.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nearme.gamecenter.sdk.framework.ui.fragment.AbstractFragment
import com.nearme.gamecenter.sdk.pay.databinding.GcsdkPayShareLoadingFragmentBinding

/**
 * 分享内容加载中页面：the share page shows it while the face check and the content request run,
 * and replaces it with the content or the error page once the view model's state changes.
 */
class PayShareLoadingFragment : AbstractFragment() {

    private lateinit var binding: GcsdkPayShareLoadingFragmentBinding

    override fun onLoadData(bundle: Bundle?) {
    }

    override fun onCreateLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GcsdkPayShareLoadingFragmentBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onBindView(view: View) {
        binding.shareLoadingView.loop(true)
        binding.shareLoadingView.playAnimation()
    }

    override fun onBindData() {
    }

    override fun onReleaseView() {
        binding.shareLoadingView.cancelAnimation()
    }

    override fun onReleaseData() {
    }
}
