/*
 * Lists a user's red envelope records in a dialog fragment. onBindView inflates the list layout
 * into the content area and gives it a vertical RecyclerView with its adapter. onBindData then
 * calls requestData, which shows the loading view and sends one RedPacketDetailRequest for the
 * first page with the account token. An answer hides the loading view and hands the list to the
 * adapter. An ignored request shows a server-error message with a retry link that calls
 * requestData again.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.network.DtoCallbackAdapter
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment
import com.nearme.gamecenter.sdk.operation.R
import com.nearme.gamecenter.sdk.operation.databinding.GcsdkLayoutRedEnvelopeFlowDetailBinding
import com.nearme.gamecenter.sdk.redenvelope.adapter.RedEnvelopeFlowDetailAdapter
import com.nearme.gamecenter.sdk.redenvelope.databinding.GcsdkRedEnvelopeFlowDetailViewLayoutBinding
import com.nearme.gamecenter.sdk.redenvelope.request.RedPacketDetailRequest
import com.oppo.game.sdk.domain.dto.redpacket.RedPacketDetailListDto

/**
 * Page of all red envelope records, opened from the detail page's "more" row: loads the records
 * from the server and lists them.
 */
class RedEnvelopeFlowDetailFragment : AbstractDialogFragment() {

    private val TAG = "RedEnvelopeFlowDetailFragment"
    /**
     * Every request asks for page 0, so at most PAGE_SIZE (100) records are shown and later
     * records are not fetched.
     */
    private val PAGE_INDEX = 0
    private val PAGE_SIZE = 100
    private lateinit var binding: GcsdkLayoutRedEnvelopeFlowDetailBinding
    private lateinit var flowBinding: GcsdkRedEnvelopeFlowDetailViewLayoutBinding
    private lateinit var adapter: RedEnvelopeFlowDetailAdapter

    override fun onLoadData(bundle: Bundle) {
        mTittleString = context.getString(R.string.gcsdk_alipay_red_envelope)
    }

    override fun onCreateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GcsdkLayoutRedEnvelopeFlowDetailBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onBindView(view: View) {
        // Attached straight into binding.contentLayout (the last argument is true), so this needs
        // binding, which onCreateLayout sets.
        flowBinding = GcsdkRedEnvelopeFlowDetailViewLayoutBinding.inflate(LayoutInflater.from(context), binding.contentLayout, true)
        adapter = RedEnvelopeFlowDetailAdapter(context)
        flowBinding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        flowBinding.recyclerView.adapter = adapter
        // Recorded once per view binding, before any data arrives.
        StatisticsEnum.statistics(StatisticsEnum.RED_ENVELOPE_FLOW_DETAIL_EXPOSED)
    }

    override fun onBindData() {
        requestData()
    }

    private fun requestData() {
        flowBinding.loadingView.showLoading()
        // Without an account service or a token, the request is still sent, with an empty token.
        val token = ServiceLocator.getService(AccountInterface::class.java)?.gameOrSdkOrUCToken ?: ""
        GcSdkNetBizManager.getInstance().sendDtoRequest(RedPacketDetailRequest(token, PAGE_INDEX, PAGE_SIZE),
            object : DtoCallbackAdapter() {
                override fun onDtoResponse(dto: Any?) {
                    flowBinding.loadingView.hideLoading()
                    // A null dto and a null list both become an empty list, so the adapter is
                    // always given a non-null list.
                    val list = (dto as RedPacketDetailListDto?)?.redPacketDetailDtoList
                    GameLogger.logDebug(TAG, "flow detail size = ${list?.size}")
                    adapter.setData(list ?: emptyList())
                }

                override fun onDtoIgnore(code: String?, msg: String?) {
                    GameLogger.logDebug(TAG, "flow detail ignored: $code $msg")
                    flowBinding.loadingView.showResult(
                        context.getString(com.nearme.gamecenter.sdk.redenvelope.R.string.gcsdk_network_error_server_exception), 2)
                    // Retry runs requestData again, which shows the loading view and sends the
                    // same first-page request.
                    flowBinding.loadingView.setCheckMoreOnClickListener(
                        context.getString(com.nearme.gamecenter.sdk.redenvelope.R.string.gcsdk_network_error_retry)) { requestData() }
                }
            })
    }

    override fun onReleaseView() {
    }

    override fun onReleaseData() {
    }
}
