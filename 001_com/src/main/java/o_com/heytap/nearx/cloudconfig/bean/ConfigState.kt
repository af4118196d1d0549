package o_com.heytap.nearx.cloudconfig.bean

/*
 * The states a config goes through (see ConfigTrace): 0 new, 1 loaded from local storage,
 * 10 version checking, 20 new version found, 40 loading, 101 updated, 200 failed, -8 removed.
 */
const val STATE_DEFAULT = 0
const val STATE_LOCAL_EXIST = 1
const val STATE_CHECKING = 10
const val STATE_NEW_VERSION = 20
const val STATE_LOADING = 40
const val STATE_UPDATED = 101
const val STATE_FAILED = 200
const val STATE_REMOVED = -8

/** Local content is there to be read (loaded from storage, or just updated). */
val Int.isExist: Boolean @JvmName("stateIsExist") get() = this == STATE_LOCAL_EXIST || this == STATE_UPDATED

fun Int.isExist(): Boolean = isExist

/** The last fetch brought a new version. */
val Int.isSuccess: Boolean @JvmName("stateIsSuccess") get() = this == STATE_UPDATED || this == STATE_REMOVED

fun Int.isSuccess(): Boolean = isSuccess

/** The last check or fetch failed. */
val Int.isFailed: Boolean @JvmName("stateIsFailed") get() = this == STATE_FAILED

fun Int.isFailed(): Boolean = isFailed
