/*
 * Bundles red-dot display state in one mutable holder: int-keyed arrays of ReddotInfo lists,
 * listener lists, a deque of ints, a count map, two SDKReddotDTO slots, a shown flag, counters and
 * two optional Runnable callbacks.
 */
package com.nearme.gamecenter.sdk.framework.data

import android.util.SparseArray
import com.nearme.gamecenter.sdk.framework.redpoint.RedPointListener
import com.oppo.game.sdk.domain.dto.reddot.ReddotInfo
import com.oppo.game.sdk.domain.dto.reddot.SDKReddotDTO
import java.util.ArrayDeque
import java.util.Deque

/**
 * As a data class, equals, hashCode and copy use every constructor property, and copy is shallow,
 * so copies share the same arrays, lists, deque and map. Each property is a nullable-or-defaulted
 * var, so callers can replace any field. HashMap(12) only sets the map's initial capacity, not a
 * size limit.
 */
data class RedDotBean(
    var mNeedShowArray: SparseArray<List<ReddotInfo?>?>? = SparseArray<List<ReddotInfo?>?>(),
    var mOriginalShowArray: SparseArray<List<ReddotInfo?>?>? = SparseArray<List<ReddotInfo?>?>(),
    var mListenerList: List<RedPointListener?>? = mutableListOf(),
    var mBoxListenerList: List<RedPointListener?>? = ArrayList(),
    var mTreasureBoxReddot: List<ReddotInfo?>? = null,
    var mReddotInfoDeque: Deque<Int?>? = ArrayDeque(),
    var mTypeToCountArray: HashMap<Int?, Int?>? = HashMap(12),
    var clickRedDotDTO: SDKReddotDTO? = null,
    var mNetRedDotDTO: SDKReddotDTO? = null,
    var sHasShowRedDot: Boolean = false,
    var mWelfareCenterCount: Int = 0,
    var mType:Int = 0,
    var queryServerRedDotCbk: Runnable? = null,
    var readTradeUnusual: Runnable? = null,
)
