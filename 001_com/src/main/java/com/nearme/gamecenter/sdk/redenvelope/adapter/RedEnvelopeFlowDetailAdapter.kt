package com.nearme.gamecenter.sdk.redenvelope.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oppo.game.sdk.domain.dto.redpacket.RedPacketDetailDto

/**
 * Rows of the red envelope flow: one record a row.
 */
class RedEnvelopeFlowDetailAdapter(private val context: Context) :
    RecyclerView.Adapter<RedEnvelopeFlowDetailAdapter.FlowHolder>() {

    private val dataList = mutableListOf<RedPacketDetailDto>()

    /** Replaces the shown records with [list]. */
    fun setData(list: List<RedPacketDetailDto>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FlowHolder(TextView(context))

    override fun onBindViewHolder(holder: FlowHolder, position: Int) {
        holder.text.text = dataList[position].toString()
    }

    override fun getItemCount(): Int = dataList.size

    class FlowHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
