package com.nearme.gamecenter.sdk.framework.oaps

import android.content.Context
import android.net.Uri
import com.heytap.cdo.component.router.ActivityRouteBuilder
import com.nearme.game.sdk.common.config.Constants
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.staticstics.network.FAQReporter
import java.net.URLEncoder

object FAQOapsUtils {

    /**
     * Each entry type carries a fixed string value, and openOapsUrl passes the whole object only
     * to FAQReporter.
     */
    sealed class FAQEntryType(val typeValue: String) {
        /**
         * 登陆注册页
         */
        object LoginMainSwitchAccount : FAQEntryType("4")

        /**
         * 助手切换账户
         */
        object AssistantSwitchAccount : FAQEntryType("5")

        /**
         * 我的gamecenter
         */
        object TalmeRelPersonal : FAQEntryType("3")

        /**
         * 消费记录
         */
        object TalmeRelConsumptionRecord : FAQEntryType("9")

        /**
         * 消费记录 消费tips
         */
        object TalmeRelConsumptionTips : FAQEntryType("10")

    }

    /**
     * When Constants.ENV is 1, 2 or 3 the first base URL is chosen, otherwise the second;
     * questionType goes into the query ahead of the "#/midPage" fragment.
     */
    private val faqUrlCreator: (questionType: Int) -> String = { questionType ->
        // ENV 为 1、2、3 时使用测试地址
        when (Constants.ENV) {
            1, 2, 3 ->
                "http://activity-test.example/openplat/cdoActivity/static/staticActivity/ZAKln0/htmls/ZAKln0.html?" +
                        "bizType=ie&actId=10001069&stb=0&c=0&ts=0&h5-next=1&questionType=$questionType#/midPage"
            else ->
                "https://activity-cn.example/ie-activity/staticActivity/OnKlv8/htmls/OnKlv8.html?" +
                        "bizType=ie&actId=10001391&stb=0&c=0&ts=0&h5-next=1&questionType=$questionType#/midPage"
        }
    }

    /**
     * Uses questionType 0.
     */
    fun openAccountFAQ(context: Context?, faqEntryType: FAQEntryType) {
        openOapsUrl(context, 0, faqEntryType)
    }


    /**
     * Uses questionType 1.
     */
    fun openFAQ(context: Context?, faqEntryType: FAQEntryType) {
        openOapsUrl(context, 1, faqEntryType)
    }

    /**
     * Uses questionType 2.
     */
    fun openPayFAQ(context: Context?, faqEntryType: FAQEntryType) {
        openOapsUrl(context, 2, faqEntryType)
    }


    private fun openOapsUrl(context: Context?, questionType: Int, faqEntryType: FAQEntryType) {
        // A null context returns before any URL is built, any route is started or any report is
        // sent.
        if (context == null) {
            return
        }
        val faqUrl = faqUrlCreator.invoke(questionType)
        // With package "a.b" and questionType 1, the query becomes "...questionType=1&pkgName=a.b"
        // and the "#/midPage" fragment stays after it.
        val url =
            getUrlWithPkgName(faqUrl) {
                ScreenUtil.getPkgName()
            }
        // The FAQ URL becomes the value of the "u" query parameter of the deep link.
        val oapUrlBuilder = Uri.parse("oaps://gc/web")
            .buildUpon()
            .appendQueryParameter("u", URLEncoder.encode(url, "UTF-8"))
        val oapsUrl = oapUrlBuilder.build().toString()
        GameLogger.d(
            "FAQOapsUtils",
            "openOapsUrl::url = $oapsUrl"
        )
        // The extras are added before start(), so they travel with this route.
        ActivityRouteBuilder(context,oapsUrl)
            .putExtra("jump_scene", "/home/customer")
            .putExtra("goback", "1")
            .start()
        // The report is sent after start() returns, whatever the page does afterwards.
        FAQReporter.report(
            context,
            faqEntryType
        )
    }


    /**
     * Returns originUrl unchanged when the supplier gives a null or empty package name, or when
     * the supplier or URI parsing throws, which is only logged.
     */
    private fun getUrlWithPkgName(originUrl: String, getPkgInvoke: () -> String): String {
        var result = originUrl
        try {
            val pkg = getPkgInvoke()
            if (!pkg.isNullOrEmpty()) {
                val builder = Uri.parse(originUrl).buildUpon()
                builder.appendQueryParameter("pkgName", pkg)
                result = builder.toString()
            }
        } catch (e: Exception) {
            GameLogger.e("FAQOapsUtils", e)
        }
        GameLogger.d(
            "FAQOapsUtils",
            "getUrlWithPkgName result is: $result"
        )
        return result
    }
}
