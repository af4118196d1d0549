/*
 * Shows a balance card with the payout-account bind state, a withdraw button and a short list of
 * recent flow entries. Lifecycle hooks from BaseRedEnvelopeView drive it: onCreateLayout inflates
 * the binding, onBindView registers with EventBus and wires the clicks, and onBindData or
 * requestData fires two separate requests. One request fills the flow list and the other fills the
 * balance and bind state. The amount response stores amountDto, isBind and aliPayAccount; onClick
 * later passes these to RedEnvelopeDetailCallback, and subscript changes them when bind, unbind or
 * withdrawal events arrive. Registration in onBindView is paired with unregistration in
 * onReleaseView.
 */
package com.nearme.gamecenter.sdk.redenvelope.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.nearme.gamecenter.sdk.base.event.EventBus
import com.nearme.gamecenter.sdk.base.event.EventMessage
import com.nearme.gamecenter.sdk.base.eventbus.IEventBusScript
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.network.DtoCallbackAdapter
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.network.NetCallback
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum
import com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback.ClickFeedbackFactory
import com.nearme.gamecenter.sdk.redenvelope.PhoneUtil
import com.nearme.gamecenter.sdk.redenvelope.R
import com.nearme.gamecenter.sdk.redenvelope.callback.RedEnvelopeDetailCallback
import com.nearme.gamecenter.sdk.redenvelope.adapter.RedEnvelopeFlowDetailAdapter
import com.nearme.gamecenter.sdk.redenvelope.databinding.GcsdkRedEnvelopeDetailViewLayoutBinding
import com.nearme.gamecenter.sdk.redenvelope.request.RedPacketDetailRequest
import com.nearme.gamecenter.sdk.redenvelope.request.UserRedPacketAmountRequest
import com.oppo.game.sdk.domain.dto.redpacket.RedPacketDetailDto
import com.oppo.game.sdk.domain.dto.redpacket.RedPacketDetailListDto
import com.oppo.game.sdk.domain.dto.redpacket.UserRedPacketAmountDto
import com.syterex.network.internal.NetWorkError
import app.ui.ThemeAttrUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * isFromAssist is fixed at construction. It selects the error-result style, is passed to the bind
 * callback and controls whether the top divider is hidden.
 */
class RedEnvelopeDetailView @JvmOverloads constructor(val isFromAssist: Boolean,
                                                      context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0,
) : BaseRedEnvelopeView(context, attrs, defStyleAttr),
    View.OnClickListener,
    IEventBusScript {

    private val TAG: String = "RedEnvelopeDetailView"
    private lateinit var binding: GcsdkRedEnvelopeDetailViewLayoutBinding

    /**
     * The adapter shows flowDetailList. It is refilled on each detail response that has entries.
     */
    private val flowDetailAdapter = RedEnvelopeFlowDetailAdapter(context)

    //红包流水详情
    private val flowDetailList = mutableListOf<RedPacketDetailDto>()

    //查询配置
    private val PAGE_INDEX = 0
    /**
     * Only the first page is ever requested, using page index 0 and page size 10. Fuller history
     * is reached through onMoreFlowDetailClick.
     */
    private val PAGE_SIZE = 10

    /**
     * Stays null until an amount response with code "200" arrives. While it is null, bind and
     * unbind events leave the withdraw button alone, and a withdraw click passes null.
     */
    private var amountDto: UserRedPacketAmountDto? = null

    //是否绑定支付宝
    private var isBind = false

    /**
     * Holds the account text that is shown. After a bind event it holds the masked form from
     * PhoneUtil, so the unbind callback receives that masked value.
     */
    private var aliPayAccount: String = ""

    /**
     * This callback is optional. When none is set, clicks only record statistics.
     */
    private var mRedEnvelopeDetailCallback: RedEnvelopeDetailCallback? = null

    fun setRedEnvelopeDetailCallback(callback: RedEnvelopeDetailCallback) {
        this.mRedEnvelopeDetailCallback = callback
    }

    /**
     * binding is lateinit, so this must run before any other hook or callback reads it.
     */
    override fun onCreateLayout() {
        GameLogger.logDebug(TAG, "onCreateLayout()... $TAG")
        binding = GcsdkRedEnvelopeDetailViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Withdraw starts disabled. Only a successful amount response can enable it through
     * updateWithdrawalStatus.
     */
    override fun onBindView() {
        GameLogger.logDebug(TAG, "onBindView()... $TAG")
        EventBus.getInstance().register(this)

        //默认提现不可点击
        binding.tvWithdrawal.isEnabled = false
        //红包提现列表
        initRecyclerView()

        binding.moreFlowDetailLayout.setOnClickListener(this)

        //设置解绑、提现点击动画
        ClickFeedbackFactory.createFeedback(Button::class.java).apply(binding.tvBindState)
        ClickFeedbackFactory.createFeedback(Button::class.java).apply(binding.tvWithdrawal)
        // Both buttons and the more-detail row share one onClick, which dispatches on the view id.
        binding.tvBindState.setOnClickListener(this)
        binding.tvWithdrawal.setOnClickListener(this)
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.flowDetailRecyclerView.layoutManager = layoutManager
        // Nested scrolling is turned off, so the list does not take scroll gestures for itself
        // inside its scrolling parent.
        binding.flowDetailRecyclerView.isNestedScrollingEnabled = false
        binding.flowDetailRecyclerView.adapter = flowDetailAdapter
    }

    /**
     * Both requests run independently, so either response may arrive first. Only the amount
     * request moves the view between its loading and content states.
     */
    override fun onBindData() {
        GameLogger.logDebug(TAG, "onBindData()... $TAG")
        hideTopViewLine()
        requestFlowDetailData()
        requestAmountData()
    }

    override fun onReleaseView() {
        GameLogger.logDebug(TAG, "onReleaseView()... $TAG")
        EventBus.getInstance().unregister(this)
    }

    /**
     * Sends the same two requests as onBindData but skips hiding the divider. It serves as the
     * retry action and runs again after a withdrawal event.
     */
    override fun requestData() {
        GameLogger.logDebug(TAG, "requestData()... $TAG")
        requestFlowDetailData()
        requestAmountData()
    }

    /**
     * 请求红包的提现列表
     */
    private fun requestFlowDetailData() {
        // If no AccountInterface service is found, the token is empty and the request is still
        // sent.
        val token = ServiceLocator.getService(AccountInterface::class.java).let { if (it != null) it.gameOrSdkOrUCToken else "" }
        val redPacketDetailRequest = RedPacketDetailRequest(token, PAGE_INDEX, PAGE_SIZE)
        GcSdkNetBizManager.getInstance().sendDtoRequest(redPacketDetailRequest,
            object : DtoCallbackAdapter() {
                override fun onDtoResponse(dto: Any?) {
                    handleDetailList(dto as RedPacketDetailListDto?)
                }

                // An ignored response is shown like an empty list: the list is hidden, the footer
                // is shown and the more row gets the middle-card background.
                override fun onDtoIgnore(code: String?, msg: String?) {
                    binding.flowListLayout.visibility = GONE
                    binding.allFlowDetailFooter.visibility = VISIBLE
                    binding.listItemDivider.visibility = GONE
                    binding.moreFlowDetailLayout.setBackgroundResource(
                        ThemeAttrUtils.getThemeResourceId(context,
                            R.attr.gsResCardWidgetPressedMiddle, 0))
                }

                private fun handleDetailList(flowDetailData: RedPacketDetailListDto?) {
                    // A null dto, a null list and an empty list all fall back to the same empty
                    // layout that onDtoIgnore uses.
                    if (flowDetailData == null || flowDetailData.redPacketDetailDtoList == null
                        || flowDetailData.redPacketDetailDtoList.size <= 0) {
                        binding.flowListLayout.visibility = GONE
                        binding.allFlowDetailFooter.visibility = VISIBLE
                        binding.listItemDivider.visibility = GONE
                        binding.moreFlowDetailLayout.setBackgroundResource(
                            ThemeAttrUtils.getThemeResourceId(context,
                                R.attr.gsResCardWidgetPressedMiddle,
                                0))
                        return
                    }
                    //如果大于0 则展示明细列表
                    binding.flowListLayout.visibility = VISIBLE
                    // When there are entries, the more row sits above the list, so it takes the
                    // top-card background and the footer is hidden.
                    binding.moreFlowDetailLayout.setBackgroundResource(
                        ThemeAttrUtils.getThemeResourceId(context,
                            R.attr.gsResCardWidgetPressedTop, 0))
                    binding.allFlowDetailFooter.visibility = GONE

                    // The list is cleared before adding, so a repeated request replaces the
                    // entries instead of appending duplicates.
                    flowDetailList.clear()
                    flowDetailList.addAll(flowDetailData.redPacketDetailDtoList)
                    flowDetailAdapter.setData(flowDetailList)
                }
            })
    }

    /**
     * 请求红包金额
     */
    private fun requestAmountData() {
        val token = ServiceLocator.getService(AccountInterface::class.java).let { if (it != null) it.gameOrSdkOrUCToken else "" }
        // The loading view covers the content until the amount response arrives. The flow-list
        // response never changes it.
        showLoadingView()
        val userRedPacketAmountRequest = UserRedPacketAmountRequest(token)
        GcSdkNetBizManager.getInstance()
            .sendRequest(userRedPacketAmountRequest, object : NetCallback<Any> {
                override fun onResponse(dto: Any?) {
                    handleAmount(dto as UserRedPacketAmountDto?)
                }

                override fun onErrorResponse(error: NetWorkError?) {
                    // Network failures go to the base class handleError, together with the result
                    // view and isFromAssist.
                    handleError(error, binding.redEnvelopeDetailView, isFromAssist)
                }

                private fun handleAmount(amountDto: UserRedPacketAmountDto?) {
                    // A null dto or any code other than "200" shows the server-error result.
                    // isFromAssist chooses between two showResult forms, one of which adds an
                    // error drawable. The retry button runs both requests again.
                    if (amountDto == null || amountDto.code != "200") {
                        GameLogger.logDebug(TAG, "GetAmountRequest 【dto == null】 or 【dto.code is not 200】")
                        if (isFromAssist) {
                            binding.redEnvelopeDetailView.showResult(
                                context.getString(R.string.gcsdk_network_error_server_exception),
                                3,
                                R.drawable.gcsdk_net_error)
                        } else {
                            binding.redEnvelopeDetailView.showResult(
                                context.getString(R.string.gcsdk_network_error_server_exception),
                                2)
                        }
                        binding.redEnvelopeDetailView.setCheckMoreOnClickListener(
                            context.getString(R.string.gcsdk_network_error_retry)
                        ) { this@RedEnvelopeDetailView.requestData() }
                        return
                    }

                    showContentView()

                    //红包总金额
                    this@RedEnvelopeDetailView.amountDto = amountDto
                    isBind = amountDto.isBind
                    aliPayAccount = amountDto.redPacketAccount

                    // The value is divided by 100 and formatted to two decimals. For example, 1234
                    // becomes "￥12.34" and 5 becomes "￥0.05".
                    var totalAmount = amountDto.totalAmount.toFloat() / 100
                    var totalAmountStr = String.format("%.2f", totalAmount)
                    binding.tvCurrentBalance.text = "￥" + totalAmountStr

                    // The returned "0" or "1" is reused as the cash_out value in the exposure
                    // statistic below.
                    var status = updateWithdrawalStatus(amountDto.totalAmount, isBind)

                    if (isBind) {
                        binding.tvBindState.text =
                            context.resources.getString(R.string.gcsdk_alipay_red_envelope_unbinding)
                        binding.tvAlipayAccount.text =
                            context.resources.getString(R.string.gcsdk_alipay_red_envelope_show_account,
                                aliPayAccount)
                    } else {
                        binding.tvBindState.text =
                            context.resources.getString(R.string.gcsdk_alipay_red_envelope_binding)
                        binding.tvAlipayAccount.text =
                            context.resources.getString(R.string.gcsdk_alipay_red_envelope_account_not_bound)
                    }

                    //埋点曝光
                    StatisticsEnum.statistics(
                        StatisticsEnum.RED_ENVELOPE_DETAIL_EXPOSED, BuilderMap().put_("cash_out", status))
                }
            })
    }

    private fun showLoadingView() {
        binding.gcsdkContentView.visibility = GONE
        binding.redEnvelopeDetailView.visibility = VISIBLE
        binding.redEnvelopeDetailView.showLoading()
    }

    private fun showContentView() {
        binding.gcsdkContentView.visibility = VISIBLE
        binding.redEnvelopeDetailView.visibility = GONE
        binding.redEnvelopeDetailView.hideLoading()
    }

    /**
     * 根据绑定状态以及余额是否0更新提现按钮的样式
     * @return 可提现返回"0"，否则返回"1"
     */
    fun updateWithdrawalStatus(totalAmount: Int, isBind: Boolean): String {
        // Withdraw is disabled when the balance is 0 or no account is bound. For example, 500 with
        // no account gives disabled and "1", while 500 with an account gives enabled and "0". The
        // background is the same in both branches; only the enabled state and text colour differ.
        if (totalAmount == 0 || !isBind) {
            binding.tvWithdrawal.isEnabled = false
            binding.tvWithdrawal.setTextColor(context.resources.getColor(R.color.white_16))
            binding.tvWithdrawal.setBackgroundResource(R.drawable.gcsdk_shape_bind_state_bg)
            return "1"
        } else {
            binding.tvWithdrawal.isEnabled = true
            binding.tvWithdrawal.setTextColor(context.resources.getColor(R.color.white_100))
            binding.tvWithdrawal.setBackgroundResource(R.drawable.gcsdk_shape_bind_state_bg)
            return "0"
        }
    }

    /**
     * Each branch records a click statistic with its own content_id and then forwards to the
     * callback. Clicks on any other view are ignored.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.rtl_moreFlowDetail) {
            //查看更多流水明细
            StatisticsEnum.statistics(StatisticsEnum.RED_ENVELOPE_DETAIL_CLICK,
                BuilderMap().put_("content_id", "5"))
            mRedEnvelopeDetailCallback?.onMoreFlowDetailClick()
        } else if (v?.id == R.id.tv_bindState) {
            // isBind decides between bind and unbind. It comes from the last amount response or
            // from the last bind or unbind event.
            if (!isBind) {
                //绑定支付宝账户
                StatisticsEnum.statistics(StatisticsEnum.RED_ENVELOPE_DETAIL_CLICK,
                    BuilderMap().put_("content_id", "2"))
                mRedEnvelopeDetailCallback?.onBindAlipayClick(isFromAssist)
            } else {
                //解绑支付宝账户
                StatisticsEnum.statistics(StatisticsEnum.RED_ENVELOPE_DETAIL_CLICK,
                    BuilderMap().put_("content_id", "1"))
                mRedEnvelopeDetailCallback?.onUnbindAlipayClick(aliPayAccount)
            }
        } else if (v?.id == R.id.tv_withdrawal) {
            //提现
            StatisticsEnum.statistics(StatisticsEnum.RED_ENVELOPE_DETAIL_CLICK,
                BuilderMap().put_("content_id", "3"))
            // amountDto may still be null here if the amount request has not succeeded.
            mRedEnvelopeDetailCallback?.onWithdrawalClick(aliPayAccount, amountDto)
        }
    }

    /**
     * Only EventMessage payloads are handled, and they are matched by their type string. Other
     * data is logged and dropped.
     */
    override fun subscript(data: Any?) {
        GameLogger.logDebug(TAG, "subscript data = $data")
        if (data is EventMessage) {
            if ("EVENT_TYPE_RED_ENVELOPE_UNBIND" == data.type) {
                //解绑成功
                isBind = false
                binding.tvBindState.text =
                    context.resources.getString(R.string.gcsdk_alipay_red_envelope_binding)
                binding.tvAlipayAccount.text =
                    context.resources.getString(R.string.gcsdk_alipay_red_envelope_account_not_bound)
                // The withdraw button is refreshed only once an amount has loaded; otherwise it
                // keeps its current disabled state.
                amountDto?.let { updateWithdrawalStatus(it.totalAmount, isBind) }
            } else if ("EVENT_TYPE_RED_ENVELOPE_BIND" == data.type) {
                // The event payload is cast to String and masked through PhoneUtil before it is
                // stored and shown.
                aliPayAccount = data.data as String

                //绑定成功
                val maskPhoneNumber: String =
                    PhoneUtil.changPhoneNumber(aliPayAccount)
                aliPayAccount = maskPhoneNumber

                isBind = true
                binding.tvBindState.text =
                    context.resources.getString(R.string.gcsdk_alipay_red_envelope_unbinding)
                binding.tvAlipayAccount.text = context.resources
                    .getString(R.string.gcsdk_alipay_red_envelope_show_account, aliPayAccount)
                // The button is enabled only if an amount is already loaded and that amount is
                // nonzero.
                amountDto?.let { updateWithdrawalStatus(it.totalAmount, isBind) }
            } else if ("EVENT_TYPE_RED_ENVELOPE_WITHDRAWAL" == data.type) {
                //提现成功
                requestData()
            }
        }
    }

    /**
     * isFromAssist is passed on to reboundLayout, which decides whether its top line is hidden.
     */
    private fun hideTopViewLine() {
        binding.reboundLayout.hideTopViewLine(isFromAssist)
    }


}
