package com.oplus.nearx.track.internal.storage.db.app.track.entity

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import o_com.heytap.baselib.database.annotation.DbEntity
import o_com.heytap.baselib.database.annotation.DbFiled

/**
 * Events uploaded in timed batches over Wi-Fi only.
 */
@DbEntity(tableName = "track_event_wifi", indices = ["event_cache_status,data_type", "event_time"])
data class TrackEventWifi @JvmOverloads constructor(
    override var _id: Long = 0L,
    @DbFiled(dbColumnName = "data")
    override val data: String = "",
    @DbFiled(dbColumnName = "event_time")
    override val eventTime: Long = 0L,
    @DbFiled(dbColumnName = "net_type")
    override val netType: Int = EventNetType.NET_TYPE_WIFI.value(),
    @DbFiled(dbColumnName = "is_real_time")
    override val isRealTime: Boolean = false,
    @DbFiled(dbColumnName = "upload_type")
    override val uploadType: Int = UploadType.TIMING.value(),
    @DbFiled(dbColumnName = "encrypt_type")
    override val encryptType: Int = EncryptType.AES_CTR_NOPADDING_WITH_RANDOM_IV,
    @DbFiled(dbColumnName = "data_type")
    override val dataType: Int = DataType.BIZ.value(),
    @DbFiled(dbColumnName = "event_cache_status")
    override var eventCacheStatus: Int = EventCacheStatus.EVENT_CACHE_STATUS_UPLOAD
) : ITrackEvent
