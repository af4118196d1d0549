package o_com.oplus.nearx.visulization_assist

/**
 * Implemented by a screen (an Activity) that names itself and its properties in tracked events.
 */
interface ScreenInfo {
    fun screenName(): String

    fun screenProperties(): TrackSerializable?
}
