/*
 * Serves a fixed list of prebuilt views as pages, using each view itself as the page key, so pages
 * are added to and removed from the container but never recreated.
 */
package com.nearme.gamecenter.sdk.voucher.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of 【我的优惠券】: one view per tab, in tab order.
 */
class MyVoucherListPagerAdapter(private val viewList: List<View>) : PagerAdapter() {

    override fun getCount(): Int = viewList.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = viewList[position]
        if (view.parent == null) {
            container.addView(view)
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
