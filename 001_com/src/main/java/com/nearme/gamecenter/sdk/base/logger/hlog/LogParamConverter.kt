/*
 * Turns a log message and its arguments into one string. Each argument is rendered by a
 * FormatterMap preloaded with converters for JSON, strings, throwables, threads, intents, bundles
 * and collections. The resulting strings go to PlaceHolderAssembler, which fills them into the
 * message.
 */
package com.nearme.gamecenter.sdk.base.logger.hlog

import android.content.Intent
import android.os.Bundle
import com.nearme.gamecenter.sdk.base.logger.assembler.PlaceHolderAssembler
import com.nearme.gamecenter.sdk.base.logger.formatter.FormatterMap
import com.nearme.gamecenter.sdk.base.logger.formatter.container.BundleConverter
import com.nearme.gamecenter.sdk.base.logger.formatter.container.CollectionConverter
import com.nearme.gamecenter.sdk.base.logger.formatter.container.IntentConverter
import com.nearme.gamecenter.sdk.base.logger.formatter.json.JsonConverter
import com.nearme.gamecenter.sdk.base.logger.formatter.json.StringConverter
import com.nearme.gamecenter.sdk.base.logger.convert.thread.ThreadToString
import com.nearme.gamecenter.sdk.base.logger.convert.throwable.ThrowableToString
import org.json.JSONObject

class LogParamConverter {

    private val formatMap: FormatterMap = FormatterMap()
    private val placeHolderAssembler: PlaceHolderAssembler = PlaceHolderAssembler()

    init {
        formatMap.register(JSONObject::class.java, JsonConverter())
        formatMap.register(String::class.java, StringConverter())
        formatMap.register(Throwable::class.java, ThrowableToString())
        formatMap.register(Thread::class.java, ThreadToString())
        formatMap.register(Intent::class.java, IntentConverter())
        formatMap.register(Bundle::class.java, BundleConverter())
        formatMap.register(Collection::class.java, CollectionConverter())
    }

    fun convertParam(msg: String?, printParams: Array<out Any?>): String {
        // With no arguments, the message is returned unchanged, or as an empty string if it is
        // null, and no placeholder assembly runs.
        if (printParams.isEmpty()) {
            return msg ?: ""
        }

        var finalMsg: String? = ""
        try {
            var argsStr = arrayOf<String>()
            for (param in printParams) {
                // A null result from format throws here, and the catch below handles it.
                argsStr += formatMap.format(param)!!
            }
            finalMsg = placeHolderAssembler.assemble(msg, *argsStr)
        } catch (t: Exception) {
            // Nothing
        }
        // Any exception during formatting or assembly leaves finalMsg at its initial empty string,
        // so the whole message comes back empty.
        return finalMsg!!
    }
}
