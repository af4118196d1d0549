/*
 * Keeps its own copy of the records given to setData and binds one row per record, reading name,
 * timestamp and amount straight from the record at that row's position. Nothing shows until
 * setData is called, because the list starts empty.
 */
package com.nearme.gamecenter.sdk.redenvelope.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nearme.gamecenter.sdk.framework.utils.DateUtil
import com.nearme.gamecenter.sdk.redenvelope.databinding.GcsdkItemRedEnvelopeFlowDetailLayoutBinding
import com.oppo.game.sdk.domain.dto.redpacket.RedPacketDetailDto

/**
 * Rows of the red envelope flow: one record a row, its name, its time and its signed amount in
 * yuan (1234 reads "+12.34", a withdrawal of 500 "-5.00").
 */
class RedEnvelopeFlowDetailAdapter(private val context: Context) :
    RecyclerView.Adapter<RedEnvelopeFlowDetailAdapter.FlowHolder>() {

    private val dataList = mutableListOf<RedPacketDetailDto>()

    /** Replaces the shown records with [list]. */
    fun setData(list: List<RedPacketDetailDto>) {
        // Clearing before adding makes each call replace the rows, and copying into this list
        // keeps later changes to the caller's list from reaching the adapter; the whole list is
        // redrawn because no per-item change is reported.
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FlowHolder(GcsdkItemRedEnvelopeFlowDetailLayoutBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: FlowHolder, position: Int) {
        val record = dataList[position]
        holder.binding.tvFlowName.text = record.name
        holder.binding.tvFlowTime.text = DateUtil.formatTimestamp(record.time, DateUtil.slashDateTimeFormat)
        // The %+ flag prints a sign for every value, so an amount of 0 reads "+0.00" and 7 reads
        // "+0.07".
        holder.binding.tvFlowAmount.text = String.format("%+.2f", record.amount.toFloat() / 100)
    }

    override fun getItemCount(): Int = dataList.size

    class FlowHolder(val binding: GcsdkItemRedEnvelopeFlowDetailLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}
