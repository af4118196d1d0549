/*
 * Forwards balance-event reads and writes for one appId to a content provider at
 * BalanceEventContract.AUTHORITY_URI. Each operation is named by the call method, and its
 * arguments go in a Bundle that always carries the appId. Query results come back as JSON strings,
 * which BalanceUtils parses into entities, and removals send entities serialized the same way.
 * Every call is wrapped in runCatching, so a provider error is logged and becomes a null or no-op
 * result instead of being thrown.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.Context
import android.os.Bundle

import com.oplus.nearx.track.internal.ext.getStringArrayListSafely
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.IBalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.interfaces.BalanceEventContract
import com.oplus.nearx.track.internal.utils.BalanceUtils
import com.oplus.nearx.track.internal.utils.logger

import java.util.ArrayList

/**
 * appId is sent with every request, and context serves only to reach the contentResolver.
 */
internal class BalanceEventDaoProviderImpl(private val appId: Long, private val context: Context) :
        BalanceEventDao {

    companion object {
        private const val TAG = "Track.BalanceEventDaoProviderImpl"
    }

    /**
     * A failure here is logged at debug level, while the other operations log at error level; the
     * Bundle the provider returns is ignored.
     */
    override fun insertBalanceCreateCount(eventTime: Long, createNum: Long, uploadType: Int) {
        runCatching {
            context.contentResolver.call(BalanceEventContract.AUTHORITY_URI,
                    "insertBalanceCreateCount",
                    null,
                    Bundle().apply {
                        putLong("appId", appId)
                        putLong("eventTime", eventTime)
                        putLong("num", createNum)
                        putInt("uploadType", uploadType)
                    })
        }.onFailure {
            logger.d(TAG, "appId=[$appId] insertBalanceCreateCount: error=$it")
        }
    }

    /**
     * Uses the same keys as insertBalanceCreateCount, with the count under "num"; only the method
     * name differs.
     */
    override fun insertBalanceUploadCount(eventTime: Long, uploadNum: Long, uploadType: Int) {
        runCatching {
            context.contentResolver.call(BalanceEventContract.AUTHORITY_URI,
                    "insertBalanceUploadCount",
                    null,
                    Bundle().apply {
                        putLong("appId", appId)
                        putLong("eventTime", eventTime)
                        putLong("num", uploadNum)
                        putInt("uploadType", uploadType)
                    })
        }.onFailure {
            logger.e(TAG, "appId=[$appId] insertBalanceUploadCount: error=$it")
        }
    }

    /**
     * The returns inside runCatching leave the whole function because runCatching is inline. A
     * null Bundle or an absent or empty list therefore gives null at once, and an exception gives
     * null through the final return.
     */
    override fun queryBalanceCompleteness(): List<BalanceCompleteness>? {
        runCatching {
            val bundle = context.contentResolver.call(BalanceEventContract.AUTHORITY_URI,
                    "queryBalanceCompleteness",
                    null,
                    Bundle().apply {
                        putLong("appId", appId)
                    }) ?: return null
            // This key must match the one under which the provider writes its JSON rows.
            val balanceList = bundle.getStringArrayListSafely("queryBalanceCompletenessData")
            if (balanceList.isNullOrEmpty()) {
                return null
            }
            return mutableListOf<BalanceCompleteness>().apply {
                // Entries for which fromJson returns null are skipped, so the result can be an
                // empty list rather than null; e.g. three strings with one unparsable give a
                // two-item list.
                balanceList.forEach { json ->
                    BalanceUtils.fromJson(json)?.let {
                        add(it)
                    }
                }
            }
        }.onFailure {
            logger.e(TAG, "appId=[$appId] queryBalanceCompleteness: error=$it")
        }
        return null
    }

    /**
     * Mirrors queryBalanceCompleteness, but the method name and result key use the shortened
     * "RCompleteness" spelling, which must stay in step with the provider.
     */
    override fun queryBalanceRealtimeCompleteness(): List<BalanceRealtimeCompleteness>? {
        runCatching {
            val bundle = context.contentResolver.call(BalanceEventContract.AUTHORITY_URI,
                    "queryBalanceRCompleteness",
                    null,
                    Bundle().apply {
                        putLong("appId", appId)
                    }) ?: return null
            val balanceList = bundle.getStringArrayListSafely("queryBalanceRCompletenessData")
            if (balanceList.isNullOrEmpty()) {
                return null
            }
            return mutableListOf<BalanceRealtimeCompleteness>().apply {
                balanceList.forEach { json ->
                    BalanceUtils.fromRealTimeJson(json)?.let {
                        add(it)
                    }
                }
            }
        }.onFailure {
            logger.e(TAG, "appId=[$appId] queryBalanceRCompleteness: error=$it")
        }
        return null
    }

    /**
     * Mirrors queryBalanceCompleteness with the hash method name, the hash result key and the
     * fromHashJson parser.
     */
    override fun queryBalanceHashCompleteness(): List<BalanceHashCompleteness>? {
        runCatching {
            val bundle = context.contentResolver.call(BalanceEventContract.AUTHORITY_URI,
                    "queryBalanceHashCompleteness",
                    null,
                    Bundle().apply {
                        putLong("appId", appId)
                    }) ?: return null
            val balanceList = bundle.getStringArrayListSafely("queryBalanceHashCompletenessData")
            if (balanceList.isNullOrEmpty()) {
                return null
            }
            return mutableListOf<BalanceHashCompleteness>().apply {
                balanceList.forEach { json ->
                    BalanceUtils.fromHashJson(json)?.let {
                        add(it)
                    }
                }
            }
        }.onFailure {
            logger.e(TAG, "appId=[$appId] queryBalanceHashCompleteness: error=$it")
        }
        return null
    }

    /**
     * A null or empty list returns before any provider call; otherwise each entity is turned into
     * one string with BalanceUtils.toJson.
     */
    override fun removeBalance(balanceList: List<IBalanceCompleteness>?) {
        if (balanceList.isNullOrEmpty()) {
            return
        }
        runCatching {
            val list = mutableListOf<String>()
            balanceList.forEach {
                list.add(BalanceUtils.toJson(it).toString())
            }
            context.contentResolver.call(BalanceEventContract.AUTHORITY_URI,
                    "removeBalance",
                    null,
                    Bundle().apply {
                        putLong("appId", appId)
                        // putStringArrayList takes a java.util.ArrayList, so the strings are
                        // copied into one.
                        putStringArrayList("balanceList", ArrayList(list))
                    })
        }.onFailure {
            logger.e(TAG, "appId=[$appId] removeBalance: error=$it")
        }
    }

    /**
     * Sends only the appId; which rows count as overdue is left to the provider.
     */
    override fun cleanOverdueBalance() {
        runCatching {
            context.contentResolver.call(BalanceEventContract.AUTHORITY_URI,
                    "cleanOverdueBalance",
                    null,
                    Bundle().apply {
                        putLong("appId", appId)
                    })
        }.onFailure {
            logger.e(TAG, "appId=[$appId] cleanOverdueBalance: error=$it")
        }
    }
}
