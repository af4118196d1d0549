/*
 * Builds the my-voucher screen: a tab strip and a pager with three pages for vouchers to be used,
 * already used and not available, all filled from one network request. onCreateLayout sets up the
 * view binding, onBindView ties pager scrolling to the tab strip and reports exposures, and
 * onBindData starts the request. A successful response creates one tab view and one
 * VoucherUsabilityView per tab, matched by position, then hands them to the tab layout and the
 * pager adapter. A null or failed response shows an error state, and its retry calls the same
 * request again. The isFromAssist flag, read from extra, changes the loading style and names the
 * pager.
 */
package com.nearme.gamecenter.sdk.voucher.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.network.NetCallback
import com.nearme.gamecenter.sdk.framework.network.error.NetworkErrorHandler
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum
import com.nearme.gamecenter.sdk.framework.ui.tab.BaseTabView
import com.nearme.gamecenter.sdk.framework.utils.ViewUtils
import com.nearme.gamecenter.sdk.voucher.R
import com.nearme.gamecenter.sdk.voucher.adapter.MyVoucherListPagerAdapter
import com.nearme.gamecenter.sdk.voucher.request.GetVoucherClassifyListRequest
import com.nearme.gamecenter.sdk.voucher.databinding.GcsdkMyVoucherListViewLayoutBinding
import com.oppo.game.sdk.domain.dto.voucher.VouInfo
import com.oppo.game.sdk.domain.dto.voucher.VouListClassifyDto
import com.syterex.network.internal.NetWorkError
import androidx.viewpager.widget.ViewPager

/**
 * 【我的优惠券】页面的主布局view
 */
@SuppressLint("ViewConstructor")
class MyVoucherListView @JvmOverloads constructor(
    context: Context,
    val extra: Bundle?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCustomView(context, attrs, defStyleAttr) {

    /**
     * Tab titles in pager order. Position i here pairs with tabIndexList[i], with the i-th voucher
     * list built in requestVoucherListData and with the i-th branch of setTabData, so all four
     * must change together.
     */
    private val tabNameList: MutableList<String> = mutableListOf(
        context.getString(R.string.gcsdk_voucher_list_to_take_effect),
        context.getString(R.string.gcsdk_voucher_list_used),
        context.getString(R.string.gcsdk_voucher_list_to_expired)
    )

    /**
     * Type value passed to each VoucherUsabilityView, one per tab position.
     */
    private val tabIndexList: MutableList<Int> = mutableListOf(0, 1, 2)

    /**
     * Set only in onCreateLayout; any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: GcsdkMyVoucherListViewLayoutBinding

    /**
     * 是否是从游戏助手进入《个人中心》的我的优惠券
     */
    private var isFromAssist: Boolean = extra?.getBoolean("isFromAssist", false) ?: false

    override fun onCreateLayout() {
        GameLogger.logDebug("MyVoucherListView", "onCreateLayout()... MyVoucherListView = $this")
        // The layout is attached straight to this view because attachToParent is true, so no
        // addView call is needed.
        binding = GcsdkMyVoucherListViewLayoutBinding.inflate(LayoutInflater.from(context),this, true)

        if (isFromAssist) {
            ViewUtils.setViewName(binding.viewPager, "voucher viewpager")
        }
    }

    override fun onBindView() {
        GameLogger.logDebug("MyVoucherListView", "onBindView()... MyVoucherListView = $this")
        //优惠券list_我的优惠券列表_曝光，参数：list 0
        StatisticsEnum.statistics(StatisticsEnum.MY_VOUCHER_LIST_EXPOSED, BuilderMap().put_("list", "0"))

        // Keeps the tab strip in step with the pager: drag progress moves the indicator, and each
        // selection recomputes the tab position and reports an exposure with the page index.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // positionOffset runs from 0 to 1 between page position and the next page; for
                // example, halfway from page 0 to page 1 gives (0, 0.5).
                binding.tabLayout.scroll(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                GameLogger.logDebug("MyVoucherListView", "onPageSelected()... position = $position")
                //优惠券list_我的优惠券列表_切换曝光，参数：list 当前位置
                StatisticsEnum.statistics(StatisticsEnum.MY_VOUCHER_LIST_EXPOSED, BuilderMap().put_("list", position.toString()))
                binding.tabLayout.calculateDistance(position)
            }

        })
        // With three tabs the limit is 3, so every page stays built once created and switching
        // tabs does not recreate pages.
        binding.viewPager.offscreenPageLimit = tabNameList.size
    }

    override fun onBindData() {
        GameLogger.logDebug("MyVoucherListView", "onBindData()... MyVoucherListView = $this")
        requestVoucherListData()
    }

    /**
     * 获取优惠券列表数据
     */
    internal fun requestVoucherListData() {
        // The token is null if no AccountInterface is registered, and it is still sent in the
        // request.
        val token = ServiceLocator.get(AccountInterface::class.java)?.gameOrSdkOrUCToken
        if (isFromAssist) {
            binding.loadingView.showLoading()
        } else {
            binding.loadingView.showLoading(resources.getDrawable(R.drawable.gcsdk_loading_white_anim), context.getString(R.string.gcsdk_loading))
        }
        val getVoucherClassifyListRequest = GetVoucherClassifyListRequest(token, ScreenUtil.getScreenInfo())
        // onResponse handles both successful and failed server codes, while onErrorResponse
        // handles transport errors.
        GcSdkNetBizManager.getInstance().sendRequest(getVoucherClassifyListRequest, object : NetCallback<Any> {
            override fun onResponse(any: Any?) {
                // This is a nullable cast: a null body becomes null and goes to the error branch,
                // but a non-null object of another type throws ClassCastException.
                val dto = any as VouListClassifyDto?
                if (dto != null && dto.code ==  "200") {
                    // Every successful response rebuilds all tabs and pages from scratch, so a
                    // retry replaces the earlier adapter instead of adding to it.
                    binding.loadingView.hideLoading()
                    val customViewList = mutableListOf<VoucherUsabilityView>()
                    val tabList = mutableListOf<BaseTabView<*>>()
                    val tabVouListTotal = mutableListOf<List<VouInfo>>()
                    val defaultToBeUsedList: MutableList<VouInfo> = mutableListOf()
                    val defaultAlreadyUsedList: MutableList<VouInfo> = mutableListOf()
                    val defaultNotAvailableList: MutableList<VouInfo> = mutableListOf()
                    // A list missing from the server becomes an empty list, so each tab still gets
                    // a page; a list that is present is used as is.
                    val toBeUsedVouList = checkAndPut(dto.toBeUsedVouList, defaultToBeUsedList)
                    val alreadyUsedVouList = checkAndPut(dto.alreadyUsedVouList, defaultAlreadyUsedList)
                    val notAvailableVouList = checkAndPut(dto.notAvailableVouList, defaultNotAvailableList)

                    // The add order must match tabNameList: to be used, already used, not
                    // available.
                    tabVouListTotal.add(toBeUsedVouList)
                    tabVouListTotal.add(alreadyUsedVouList)
                    tabVouListTotal.add(notAvailableVouList)
                    // Weight 1 shares the tab strip width equally among the tabs, and this single
                    // instance is set on every tab.
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        weight = 1f
                    }

                    val size = tabNameList.size
                    // For size 3 this builds tabs and pages 0, 1 and 2, and tabName, type and
                    // voucherList all come from index i.
                    for (i in 0 until size) {
                        val myVoucherListTabView = MyVoucherListTabView(context)
                        setTabData(i, myVoucherListTabView, dto)
                        myVoucherListTabView.layoutParams = layoutParams
                        tabList.add(myVoucherListTabView)

                        customViewList.add(VoucherUsabilityView(
                            isFromAssist = isFromAssist,
                            tabName = tabNameList[i],
                            context = context,
                            type = tabIndexList[i],
                            voucherList = tabVouListTotal[i],
                            appName = dto.appName,
                            serverTime = dto.serverTime
                        ))
                    }
                    binding.tabLayout.bindClickViewPager(binding.viewPager, tabList)
                    // The adapter gets its pages in the same order as tabList, so tab i and page i
                    // match.
                    binding.viewPager.adapter =
                        MyVoucherListPagerAdapter(customViewList)
                    //优惠券list_我的优惠券_列表数据上传，参数：code；tobeUsedVouList；alreadyUsedVouList；notAvailableVouList().
                    StatisticsEnum.statistics(
                        StatisticsEnum.MY_VOUCHER_LIST_DATA_UPLOAD,
                        BuilderMap()
                            .put_("code", dto.code)
                            .put_("toBeUsedVouList", toBeUsedVouList.size.toString())
                            .put_("alreadyUsedVouList", alreadyUsedVouList.size.toString())
                            .put_("notAvailableVouList", notAvailableVouList.size.toString()))
                } else {
                    // Reached for a null body or for any code other than the string "200".
                    GameLogger.logDebug("MyVoucherListView", "requestVoucherListData 【dto == null】 or 【dto.code is not 200】")
                    loadErrorView()
                    //优惠券list_我的优惠券_列表数据上传_异常，参数：code；msg.
                    StatisticsEnum.statistics(StatisticsEnum.MY_VOUCHER_LIST_DATA_UPLOAD,
                        BuilderMap().put_("code", dto?.code).put_("msg", dto?.msg))
                }
            }

            // NetworkErrorHandler shows the error in loadingView, and its retry goes through
            // RetryCallback back to requestVoucherListData. If netWorkError is null, the reported
            // code is the text "null".
            override fun onErrorResponse(netWorkError: NetWorkError?) {
                val handler = NetworkErrorHandler()
                handler.showNetworkError(context, netWorkError, binding.loadingView, RetryCallback(this@MyVoucherListView))
                //优惠券list_我的优惠券_列表数据上传_异常，参数：code；msg.
                StatisticsEnum.statistics(StatisticsEnum.MY_VOUCHER_LIST_DATA_UPLOAD,
                    BuilderMap().put_("code", netWorkError?.errorCode.toString()).put_("msg", netWorkError?.message))
            }
        })
    }

    /**
     * Shows the server-exception message with a retry link in loadingView. Any Throwable from
     * these calls is logged and swallowed, so the view stays in whatever state it had reached.
     */
    private fun loadErrorView() {
        try {
            binding.loadingView.showResult(context.getString(com.nearme.gamecenter.sdk.framework.R.string.gcsdk_network_error_server_exception), 3)
            binding.loadingView.setCheckMoreOnClickListener(context.getString(R.string.gcsdk_network_error_retry), resources.getColor(R.color.gcsdk_voucher_main_theme)
            ) { onRetryClicked(this, it) }
        } catch (e: Throwable) {
            GameLogger.logError("MyVoucherListView", "error:$e")
        }
    }

    /**
     * Only voucherListView is used and the clicked view is ignored; a retry reruns the whole
     * request, loading state included.
     */
    private fun onRetryClicked(voucherListView: MyVoucherListView, view: View) {
        voucherListView.requestVoucherListData()
    }

    /**
     * 设置标签数据
     */
    private fun setTabData(position: Int, tabView: MyVoucherListTabView, dto: VouListClassifyDto) {
        // Each tab title is its name plus a count suffix, and positions outside 0 to 2 leave the
        // tab text unset.
        when(position) {
            0 -> tabView.setData(tabNameList[position] + getVoucherNum(dto.toBeUsedVouTotal))
            1 -> tabView.setData(tabNameList[position] + getVoucherNum(dto.alreadyUsedVouTotal))
            2 -> tabView.setData(tabNameList[position] + getVoucherNum(dto.notAvailableVouTotal))
        }
    }

    /**
     * 拼接显示数量
     */
    private fun getVoucherNum(total: Int): String {
        // A zero total adds nothing, so the tab shows only its name; a total of 4 appends the
        // amount string formatted with 4.
        return if (total == 0) {
            ""
        } else {
            context.getString(R.string.gcsdk_voucher_list_amount, total)
        }
    }

    /**
     * 判断是否为null
     */
    private fun checkAndPut(list: MutableList<VouInfo>?, defaultList: MutableList<VouInfo>): MutableList<VouInfo> {
        // Returns the given list itself when it is non-null; otherwise returns the supplied
        // default.
        return list ?: defaultList
    }
}
