/*
 * Keeps per-game configuration and state beans in process-wide maps, each keyed by the package
 * name that ScreenUtil.getGamePkgName reports at the moment of the call. Each per-game getter
 * looks that key up and, on a miss, stores and returns a new default bean. Callers therefore share
 * one mutable instance per game and bean type, and any changes they make to it persist. The reset
 * methods swap in a fresh bean for the current game only, while clearAllGameConfig empties every
 * map and the buoy service's cache. The package-name model, account state, app state and the
 * nested holder's data sit outside the maps and survive that clear.
 */
package com.nearme.gamecenter.sdk.framework.config

import com.nearme.gamecenter.sdk.framework.data.AIndRealNameVerifyBean
import com.nearme.gamecenter.sdk.framework.data.AutoShowBean
import com.nearme.gamecenter.sdk.framework.data.BuoyAnimatorBean
import com.nearme.gamecenter.sdk.framework.data.BuoyBean
import com.nearme.gamecenter.sdk.framework.data.CombineDialogBean
import com.nearme.gamecenter.sdk.framework.data.GameConfigBean
import com.nearme.gamecenter.sdk.framework.data.GameLoginInfoBean
import com.nearme.gamecenter.sdk.framework.data.GameLoginOnceBean
import com.nearme.gamecenter.sdk.framework.config.PayLockBean
import com.nearme.gamecenter.sdk.framework.data.PkgNameModel
import com.nearme.gamecenter.sdk.framework.data.RedDotBean
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.data.SwitchDialogBean
import com.nearme.gamecenter.sdk.framework.data.TrackDataBean
import com.nearme.gamecenter.sdk.framework.interactive.buoy.IBuoy
import com.belraren.ServiceLocator

// Config beans are cached per game, keyed by the current game's package name.
object GameConfigUtils {
    /**
     * One model for the whole process rather than per game; it starts non-null, and
     * getCurrentPkgNameModel recreates it only if it has become null.
     */
    private var packageNameModel: PkgNameModel? = PkgNameModel()

    /**
     * Every map below is keyed by game package name, gains entries only through its getter or a
     * reset method, and loses them only in clearAllGameConfig.
     */
    private var autoShowBeanHashMap: HashMap<String, AutoShowBean> = HashMap()
    private var buoyAnimatorBeanHashMap: HashMap<String, BuoyAnimatorBean> = HashMap()
    private var buoyBeanHashMap: HashMap<String, BuoyBean> = HashMap()
    private var combineDialogHashMap: HashMap<String, CombineDialogBean> = HashMap()

    private var gameConfigHashMap: HashMap<String, GameConfigBean> = HashMap()
    private var gameLoginInfoHashMap: HashMap<String, GameLoginInfoBean> = HashMap()
    private var gameRealNameVerifyHashMap: HashMap<String, AIndRealNameVerifyBean> = HashMap()
    private var onceLoginInfoHashMap: HashMap<String, GameLoginOnceBean> = HashMap()
    private var payLockBeanHashMap: HashMap<String, PayLockBean> = HashMap()
    private var redDotBeanHashMap: HashMap<String, RedDotBean> = HashMap()
    private var switchDialogHashMap: HashMap<String, SwitchDialogBean> = HashMap()
    private var trackDataBeanHashMap: HashMap<String, TrackDataBean> = HashMap()
    /**
     * Created once with the object, returned by their getters without taking the lock, and never
     * touched by clearAllGameConfig.
     */
    private val accountState = AccountState()
    private val appState = AppState()

    /**
     * The lock on GameConfigUtils makes lookup-then-put atomic. If two threads ask at once for
     * game "com.example.game", only one creates the bean and both get the same instance. After
     * switching to another game and back, the first game's bean comes back with its earlier state.
     */
    @Synchronized
    fun getCurrentAutoShowBean(): AutoShowBean {
        val key = ScreenUtil.getGamePkgName()
        var autoShowBean: AutoShowBean? = autoShowBeanHashMap[key]
        if (autoShowBean == null) {
            autoShowBean = AutoShowBean()
            // On a miss the key must be non-null: nothing is ever stored under a null key, so a
            // null package name throws NullPointerException here.
            autoShowBeanHashMap[key!!] = autoShowBean
        }
        return autoShowBean
    }

    @Synchronized
    fun getBuoyAnimatorBean(): BuoyAnimatorBean {
        val key = ScreenUtil.getGamePkgName()
        var animatorBean: BuoyAnimatorBean? = buoyAnimatorBeanHashMap[key]
        if (animatorBean == null) {
            animatorBean = BuoyAnimatorBean()
            buoyAnimatorBeanHashMap[key!!] = animatorBean
        }
        return animatorBean
    }

    @Synchronized
    fun getBuoyBean(): BuoyBean {
        val key = ScreenUtil.getGamePkgName()
        var buoyBean: BuoyBean? = buoyBeanHashMap[key]
        if (buoyBean == null) {
            buoyBean = BuoyBean()
            buoyBeanHashMap[key!!] = buoyBean
        }
        return buoyBean
    }

    @Synchronized
    fun getCurrentCombineDialogBean(): CombineDialogBean {
        val key = ScreenUtil.getGamePkgName()
        // The local name is reused from the auto-show getter, but this reads and fills
        // combineDialogHashMap only.
        var autoShowBean: CombineDialogBean? = combineDialogHashMap[key]
        if (autoShowBean == null) {
            autoShowBean = CombineDialogBean()
            combineDialogHashMap[key!!] = autoShowBean
        }
        return autoShowBean
    }

    /** Replaces the current game's combine-dialog bean with a fresh one. */
    @Synchronized
    fun resetCombineDialogBean() {
        // Code already holding the previous bean keeps using it; only later calls to
        // getCurrentCombineDialogBean see the replacement.
        val key = ScreenUtil.getGamePkgName()
        combineDialogHashMap[key!!] = CombineDialogBean()
    }

    @Synchronized
    fun getCurrentPkgNameModel(): PkgNameModel {
        // The elvis branch stores the new model, so later calls return that same instance.
        return packageNameModel ?: PkgNameModel().also {
            packageNameModel = it
        }
    }

    /**
     * Discards the current game's once-login state, so the next getCurrentOnceLoginInfoBean
     * returns this fresh default bean; other games' entries stay as they are.
     */
    @Synchronized
    fun resetOnceLoginInfoBean() {
        val key = ScreenUtil.getGamePkgName()
        onceLoginInfoHashMap[key!!] = GameLoginOnceBean()
    }

    @Synchronized
    fun getCurrentGameConfigBean(): GameConfigBean {
        val key = ScreenUtil.getGamePkgName()
        var configBean: GameConfigBean? = gameConfigHashMap[key]
        if (configBean == null) {
            configBean = GameConfigBean()
            gameConfigHashMap[key!!] = configBean
        }
        return configBean
    }

    @Synchronized
    fun getCurrentGameLoginInfoBean(): GameLoginInfoBean {
        val key = ScreenUtil.getGamePkgName()
        var loginInfoBean: GameLoginInfoBean? = gameLoginInfoHashMap[key]
        if (loginInfoBean == null) {
            loginInfoBean = GameLoginInfoBean()
            gameLoginInfoHashMap[key!!] = loginInfoBean
        }
        return loginInfoBean
    }

    @Synchronized
    fun getCurrentAIndRealNameVerifyBean(): AIndRealNameVerifyBean {
        val key = ScreenUtil.getGamePkgName()
        // With a null package name the lookup returns null and the !! below throws, as in the
        // other getters.
        var aIndRealNameVerifyBean: AIndRealNameVerifyBean? = gameRealNameVerifyHashMap[key]
        if (aIndRealNameVerifyBean == null) {
            aIndRealNameVerifyBean = AIndRealNameVerifyBean()
            gameRealNameVerifyHashMap[key!!] = aIndRealNameVerifyBean
        }
        return aIndRealNameVerifyBean
    }


    @Synchronized
    fun getCurrentOnceLoginInfoBean(): GameLoginOnceBean {
        val key = ScreenUtil.getGamePkgName()
        var loginInfoBean: GameLoginOnceBean? = onceLoginInfoHashMap[key]
        if (loginInfoBean == null) {
            loginInfoBean = GameLoginOnceBean()
            onceLoginInfoHashMap[key!!] = loginInfoBean
        }
        return loginInfoBean
    }

    /**
     * Follows the same create-on-miss rule, so a game's pay-lock bean exists from its first read
     * until the next clearAllGameConfig.
     */
    @Synchronized
    fun getCurrentPayLockBean(): PayLockBean {
        val key = ScreenUtil.getGamePkgName()
        var payLockBean: PayLockBean? = payLockBeanHashMap[key]
        if (payLockBean == null) {
            payLockBean = PayLockBean()
            payLockBeanHashMap[key!!] = payLockBean
        }
        return payLockBean
    }

    @Synchronized
    fun getCurrentRedDotBean(): RedDotBean {
        val key = ScreenUtil.getGamePkgName()
        var configBean: RedDotBean? = redDotBeanHashMap[key]
        if (configBean == null) {
            configBean = RedDotBean()
            redDotBeanHashMap[key!!] = configBean
        }
        return configBean
    }

    @Synchronized
    fun getCurrentSwitchDialogBean(): SwitchDialogBean {
        val key = ScreenUtil.getGamePkgName()
        var switchDialogBean: SwitchDialogBean? = switchDialogHashMap[key]
        if (switchDialogBean == null) {
            switchDialogBean = SwitchDialogBean()
            switchDialogHashMap[key!!] = switchDialogBean
        }
        return switchDialogBean
    }

    /**
     * Track data is kept per game as well, so switching games switches the bean that later calls
     * return.
     */
    @Synchronized
    fun getCurrentTrackDataBean(): TrackDataBean {
        val key = ScreenUtil.getGamePkgName()
        var trackDataBean: TrackDataBean? = trackDataBeanHashMap[key]
        if (trackDataBean == null) {
            trackDataBean = TrackDataBean()
            trackDataBeanHashMap[key!!] = trackDataBean
        }
        return trackDataBean
    }

    /** The process's login state; clearAllGameConfig leaves it alone. */
    fun getAccountState(): AccountState = accountState

    /**
     * Shared by every game and left as is by clearAllGameConfig.
     */
    fun getAppState(): AppState = appState

    /**
     * Runs under the same lock as the getters, so no getter can put into a map midway through the
     * clear. Afterwards, every per-game getter creates a new default bean on its next call.
     */
    @Synchronized
    fun clearAllGameConfig() {
        gameConfigHashMap.clear()
        gameRealNameVerifyHashMap.clear()
        gameLoginInfoHashMap.clear()
        onceLoginInfoHashMap.clear()
        combineDialogHashMap.clear()
        autoShowBeanHashMap.clear()
        buoyBeanHashMap.clear()
        buoyAnimatorBeanHashMap.clear()
        redDotBeanHashMap.clear()
        payLockBeanHashMap.clear()
        trackDataBeanHashMap.clear()
        switchDialogHashMap.clear()
        // The safe call skips the buoy cache clear when the locator returns no IBuoy service.
        val buoy = ServiceLocator.getService(IBuoy::class.java)
        buoy?.clearCacheBuoyMap()
    }

    /**
     * The plug-in's account state shared by every processor: whether the game's init (7001) has
     * been done. It lives for the process, and clearAllGameConfig leaves it alone.
     */
    object AccountManagerHolder {
        /**
         * Volatile so that a value written by setInitialized on one thread is seen by
         * isInitialized on others without locking.
         */
        @Volatile
        private var initialized = false
        /**
         * Created once with the holder and returned as the same instance on every call.
         */
        private val extraData = ExtraData()

        @JvmStatic
        fun getInstance(): AccountManagerHolder = this

        fun isInitialized(): Boolean = initialized

        /**
         * This is a plain write, not a compare-and-set: when threads race, the last write wins.
         */
        fun setInitialized(status: Boolean) {
            initialized = status
        }

        /** The current game's account data (age, session, real-name and login flags). */
        @JvmStatic
        fun getAccountData(): BuoyBean = getBuoyBean()

        /**
         * Unlike getAccountData, which goes through getBuoyBean and so follows the current game
         * and clearAllGameConfig, this returns the same object for every game.
         */
        @JvmStatic
        fun getExtraData(): ExtraData = extraData
    }
}
