package o_com.heytap.nearx.cloudconfig.bean

import java.util.concurrent.CopyOnWriteArrayList
import o_com.heytap.nearx.cloudconfig.datasource.DirConfig

/**
 * The live state of one config: where its content is, which version and type, and the observers
 * told of each state change.
 */
class ConfigTrace @JvmOverloads constructor(
    private val dirConfig: DirConfig,
    val configId: String,
    var configType: Int = 0,
    var configVersion: Int = -1,
    var hardcode: Boolean = false,
    var preload: Boolean = false,
    var configPath: String = ""
) {
    @Volatile
    var state: Int = STATE_DEFAULT
        private set

    /** The step a failed fetch stopped at (negative codes name the reason). */
    @Volatile
    var currStep: Int = 0

    private val observers = CopyOnWriteArrayList<(Int) -> Unit>()

    /**
     * Whether a query should fetch the config first: nothing is stored for it (no version) and
     * no fetch has succeeded, or it was asked for at build time and is not loaded yet.
     */
    fun needPreload(): Boolean = !state.isExist && !state.isSuccess && (preload || configVersion <= 0)

    fun changeState(newState: Int) {
        state = newState
        observers.forEach { it(newState) }
    }

    fun registerObserver(observer: (Int) -> Unit) {
        if (!observers.contains(observer)) observers.add(observer)
    }

    fun unregisterObserver(observer: (Int) -> Unit) {
        observers.remove(observer)
    }

    /** A failure that ended a fetch (as opposed to "nothing newer", step -5). */
    fun isException(state: Int): Boolean = state.isFailed && currStep != -5 && currStep < 0

    fun errorInfo(isFail: Boolean = false): String =
        "Config[$configId] type=$configType version=$configVersion state=$state step=$currStep" +
                (if (isFail) " failed" else "") + " path=$configPath"

    override fun toString(): String = errorInfo()
}
