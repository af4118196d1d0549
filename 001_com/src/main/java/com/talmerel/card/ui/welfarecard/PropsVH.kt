/*
 * Binds a welfare prop row. Content that contains "</p>" is shown in a WebView, other non-empty
 * content is shown as Html-parsed text, and empty content hides both views. The button shows the
 * item title. A tap on it opens the birthday chooser or dispatches the voucher event, and taps are
 * debounced by a timestamp kept for each holder.
 */
package com.talmerel.card.ui.welfarecard

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.View
import com.heytap.cdo.component.router.ActivityRouteBuilder
import com.nearme.gamecenter.sdk.base.event.EventBus
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.router.Router
import com.nearme.gamecenter.sdk.operation.databinding.GcsdkWelfareDetailPropBinding

class PropsVH(private val context: Context, private val item: GcsdkWelfareDetailPropBinding, private val clickListener: (() -> Boolean)?): WelfareHolder(item.root) {

    /**
     * Time of the last accepted tap, in milliseconds. It starts at 0, so the first tap always
     * passes. It is kept across rebinds of the same holder.
     */
    private var lastClickTimeStamp: Long = 0
    override fun bind(data: DetailItemBean) {
        // For example, "<p>a</p>" is loaded into the WebView, while "<b>a</b>" has no "</p>" and
        // goes to the TextView through Html.fromHtml.
        if (!TextUtils.isEmpty(data.content) && data.content?.contains("</p>") == true) {
            item.contentWebView.loadDataWithBaseURL(null, data.content, "text/html", "UTF-8", null)
            item.content.visibility = View.GONE
            item.contentWebView.visibility = View.VISIBLE
        } else {
            if (!TextUtils.isEmpty(data.content)) {
                item.content.text = Html.fromHtml(data.content)
                item.content.visibility = View.VISIBLE
                item.contentWebView.visibility = View.GONE
            } else {
                item.content.visibility = View.GONE
                item.contentWebView.visibility = View.GONE
            }
        }
        item.clickButton.visibility = View.VISIBLE
        item.clickButton.text = data.title
        // Each bind replaces the listener, so a tap always acts on the data from the most recent
        // bind.
        item.clickButton.setOnClickListener {
            val curTime = System.currentTimeMillis()
            // ignore repeated taps within one second
            if (curTime - lastClickTimeStamp > 1000) {
                lastClickTimeStamp = curTime
                GameLogger.logInfo("BirthdayWelDetailAdapter", "doClick:${data.title}，${data.desc}");
                // Only the type "birthday-date" opens the birthday chooser, with
                // jump_scene=detail. Any other type, null included, dispatches the voucher URI.
                if (data.type == "birthday-date") {
                    ActivityRouteBuilder(context, Router.buildUrl("/gcsdk_choose_birthday"))
                        .addParam("jump_scene", "detail")
                        .navigate();
                } else {
                    EventBus.getInstance().dispatch("games://sdk/home/voucher")
                }
            }
        }
    }
}
