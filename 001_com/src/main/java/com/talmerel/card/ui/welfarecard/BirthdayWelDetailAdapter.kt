/*
 * Flattens the content sections into one list of rows, so RecyclerView positions index that list
 * directly: each section gives a title row followed by one row per prop. The view type stored on
 * each row picks the layout and holder. Every setData rebuilds the rows in full. The callback
 * handed to prop holders reads the current listener each time it runs, so a listener set after the
 * holders exist still takes effect.
 */
package com.talmerel.card.ui.welfarecard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nearme.gamecenter.sdk.operation.databinding.GcsdkWelfareDetailItemContentBinding
import com.nearme.gamecenter.sdk.operation.databinding.GcsdkWelfareDetailPropBinding
import com.oppo.game.sdk.domain.dto.welfare.VipUserWelfareDto
import com.oppo.game.sdk.domain.dto.welfare.WelfareDetailContent

/**
 * The birthday welfare's detail list: each content section shows its title, then one row per
 * prop (text and button).
 */
class BirthdayWelDetailAdapter private constructor(private val context: Context) :
    RecyclerView.Adapter<WelfareHolder>() {

    /**
     * The constructor is private, so create is the way to build the adapter, and the rows are
     * already filled when it returns.
     */
    companion object {
        @JvmStatic
        fun create(context: Context, welfare: VipUserWelfareDto?, contents: List<WelfareDetailContent>?): BirthdayWelDetailAdapter {
            val adapter = BirthdayWelDetailAdapter(context)
            adapter.setData(welfare, contents)
            return adapter
        }
    }

    private val items = ArrayList<DetailItemBean>()
    private var onFillBirthdayClick: (() -> Boolean)? = null

    /**
     * Example: two sections with 2 and 0 props give the rows content, prop, prop, content, which
     * is 4 items. A null contents list or a null props list adds no rows for that part.
     */
    fun setData(welfare: VipUserWelfareDto?, contents: List<WelfareDetailContent>?) {
        items.clear()
        contents?.forEach { section ->
            items.add(DetailItemBean(DetailItemBean.TYPE_CONTENT, null, section.title, null, section.contentType))
            section.props?.forEach { prop ->
                items.add(DetailItemBean(DetailItemBean.TYPE_PROP, prop.clickText, prop.context, prop.jumpUrl, prop.propType))
            }
        }
        notifyDataSetChanged()
    }

    fun updateData(welfare: VipUserWelfareDto?, contents: List<WelfareDetailContent>?) {
        setData(welfare, contents)
    }

    fun setOnFillBirthdayClick(listener: (() -> Boolean)?) {
        onFillBirthdayClick = listener
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelfareHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == DetailItemBean.TYPE_CONTENT) {
            ContentVH(context, GcsdkWelfareDetailItemContentBinding.inflate(inflater, parent, false))
        } else {
            // Any view type other than TYPE_CONTENT gets a prop holder. While no listener is set,
            // the callback answers false.
            PropsVH(context, GcsdkWelfareDetailPropBinding.inflate(inflater, parent, false)) { onFillBirthdayClick?.invoke() ?: false }
        }
    }

    override fun onBindViewHolder(holder: WelfareHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
