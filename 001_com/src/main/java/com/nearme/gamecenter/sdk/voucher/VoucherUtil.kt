/*
 * Helpers for voucher screens. They format amounts held in hundredths as coin strings and turn a
 * discount fraction into a one-decimal figure. They also tie a header view's visibility to a
 * scroll container. Each setViewHeader overload installs its scroll listener only on API 23 and
 * above, so on older devices the header keeps whatever visibility it had.
 */
package com.nearme.gamecenter.sdk.voucher

import android.os.Build
import android.view.View
import android.widget.ScrollView
import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkRecyclerView
import com.nearme.gamecenter.sdk.widget.GcsdkNestedScrollView
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 代金券的工具类
 */
object VoucherUtil {

    /**
     * 格式化的可币，价格分为单位
     */
    fun formatKeBi(total: Int): String? {
        return if (total == 0) {
            "0"
        } else {
            // Whole amounts drop the decimal, so 500 gives "5". Other amounts go through Double,
            // so 550 gives "5.5" and 505 gives "5.05".
            if (total % 100 == 0) {
                "${total / 100}"
            } else {
                "${(total.toDouble()) / 100}"
            }
        }
    }

    /**
     * 关联view与scrollView之间的显示隐藏逻辑
     */
    fun setViewHeader(scrollView: ScrollView, view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                // 监听滑动，大于0的时候显示
                if (scrollY > 0) view.visibility = View.VISIBLE else view.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 关联view与recyclerView之间的显示隐藏逻辑
     */
    fun setViewHeader(recyclerView: GcsdkRecyclerView, view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Visibility here follows whether the list can still scroll up, not the reported
            // scrollY.
            recyclerView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                // 不能再向上滑动时隐藏
                if (!recyclerView.canScrollVertically(-1)) view.visibility = View.INVISIBLE else view.visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * 为view绑定ScrollView隐藏逻辑
     */
    fun setViewHeader(scrollView: GcsdkNestedScrollView, view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (scrollY > 0) view.visibility = View.VISIBLE else view.visibility = View.INVISIBLE
            })
        }
    }

    /**
     * 将折扣转换为8.5折这样的折扣值
     */
    fun convertVouDiscountString(discountFloat: Float): String {
        // The float's double form carries binary noise, so 0.85f times 10 is about 8.5000002.
        // Rounding HALF_UP to one place turns that into "8.5".
        val discount = BigDecimal(discountFloat.toDouble()).multiply(BigDecimal(10))
        return discount.setScale(1, RoundingMode.HALF_UP).toString()
    }
}
