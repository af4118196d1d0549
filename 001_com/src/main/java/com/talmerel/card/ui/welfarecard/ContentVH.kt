/*
 * Holds a plain welfare-detail content row, and bind copies the item's content string into the
 * binding's title view.
 */
package com.talmerel.card.ui.welfarecard

import android.content.Context
import com.nearme.gamecenter.sdk.operation.databinding.GcsdkWelfareDetailItemContentBinding

class ContentVH(private val context: Context, private val item: GcsdkWelfareDetailItemContentBinding) :
    WelfareHolder(item.root) {
    override fun bind(data: DetailItemBean) {
        item.title.text = data.content
    }

}
