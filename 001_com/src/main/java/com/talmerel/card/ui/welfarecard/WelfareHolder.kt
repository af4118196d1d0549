package com.talmerel.card.ui.welfarecard

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the welfare detail list. */
abstract class WelfareHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(data: DetailItemBean)
}
