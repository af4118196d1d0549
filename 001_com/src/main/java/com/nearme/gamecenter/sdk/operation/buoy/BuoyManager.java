/*
 * Routes buoy show and hide requests to one implementation per game package, cached in buoyMap.
 * Each request resolves the current package through getGamePkgName, then getBuoyHeaderImpl returns
 * the cached entry or builds one. Because canUseSdkBuoy returns false, the entry built is a
 * BuoyHeader. The removal and clear methods hide cached buoys before dropping them, so the next
 * show builds a fresh one. The constructor registers BuoySwitchManager as a preload-data observer
 * when that service is present.
 */
package com.nearme.gamecenter.sdk.operation.buoy;

import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.BuoyInterface;
import com.nearme.gamecenter.sdk.framework.interactive.IBuoyUseGamePkg;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.nearme.gamecenter.sdk.framework.interactive.buoy.IBuoy;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.buoy.animation.AnimationManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 游戏悬浮助手的管理器类
 */
public class BuoyManager implements BuoyInterface, IBuoy {

  private final String TAG = "SdkBuoy::(Plugin)BuoyManager";

  /**
   * Looked up from ServiceLocator on first use and then kept. It holds the package name set for
   * the game.
   */
  private IBuoyUseGamePkg buoyUseGamePkg;

  // 用于保存当前正在运行的游戏包名的buoy实例
  private final HashMap<String, BuoyInterface> buoyMap = new HashMap<>();

  // 使用BuoyDelegate所要求的 plugin sdk的版本
  private final int TARGET_PLUGIN_VERSION = 400101;

  // 使用BuoyDelegate所要求的 sdk内核版本
  private final int TARGET_SDK_VERSION = 229;

  public BuoyManager() {
    observeSwitchData();
  }

  /**
   * Without a registered PreloadInterface, the switch manager is not attached as an observer here.
   */
  private void observeSwitchData() {
    PreloadInterface preloadInterface = ServiceLocator
        .getService(PreloadInterface.class);
    if (preloadInterface != null) {
      preloadInterface.addObserver(BuoySwitchManager.getInstance());
      GameLogger.logInfo(TAG, "BuoySwitchManager observes PreloadDataManager");
    }
  }

  private String getGamePkgName() {
    if (buoyUseGamePkg == null) {
      buoyUseGamePkg = ServiceLocator.getService(IBuoyUseGamePkg.class);
    }
    // Example: a null or empty stored name returns the host package from ScreenUtil. A stored name
    // equal to the host also returns the host. Any other stored name is returned as it is.
    if (TextUtils.isEmpty(buoyUseGamePkg.getGamePackageName()) ||
        TextUtils.equals(buoyUseGamePkg.getGamePackageName(), ScreenUtil.getPackageName())){
      return ScreenUtil.getPackageName();
    }
    return buoyUseGamePkg.getGamePackageName();
  }

  private BuoyInterface getBuoyHeaderImpl() {
    GameLogger.logDebugObjects(TAG, "getBuoyHeaderImpl=" + ScreenUtil.getPackageName()+" realPkg="+getGamePkgName());
    BuoyInterface buoyHeaderImpl;

    // One instance per resolved package: a second call for the same package returns the cached
    // object, so its shown state carries over.
    if (buoyMap.containsKey(getGamePkgName())) {
      buoyHeaderImpl = buoyMap.get(getGamePkgName());
      return buoyHeaderImpl;
    }

    if (canUseSdkBuoy()){
      SdkBuoyDelegate sdkBuoyDelegate = new SdkBuoyDelegate();
      // If binding fails, the delegate is dropped and a BuoyHeader takes its place. Red dots are
      // wired only for a bound delegate.
      boolean b = sdkBuoyDelegate.bindBuoyComponentService();
      buoyHeaderImpl = sdkBuoyDelegate;
      if (b) {
        GameLogger.logInfo(TAG, "canUseSdkBuoy = true, buoyHeaderImpl = sdkBuoyHeader");
        sdkBuoyDelegate.initRedDot();
      }else {
        GameLogger.logInfo(TAG, "canUseSdkBuoy = false, buoyHeaderImpl = pluginBuoyHeader");
        buoyHeaderImpl = new BuoyHeader();
      }
    } else {
      GameLogger.logInfo(TAG, "canUseSdkBuoy = false, buoyHeaderImpl = pluginBuoyHeader");
      buoyHeaderImpl = new BuoyHeader();
    }
    buoyMap.put(getGamePkgName(), buoyHeaderImpl);
    return buoyHeaderImpl;
  }

  /**
   * Always returns false, and the switch state is only logged. So getBuoyHeaderImpl never takes
   * the SdkBuoyDelegate branch.
   */
  public boolean canUseSdkBuoy() {

    GameLogger.logInfo(TAG, "gameBuoySwitch = " + BuoySwitchManager.getInstance().isSwitchOn());
    // 固定使用plugin的悬浮球
    GameLogger.logDebugObjects(TAG, "4.4版本固定使用plugin悬浮球，canUseSdkBuoy固定返回false");
    return false;
  }

  private boolean versionRequirementSatisfied(){
    int currentSdkVersion = ScreenUtil.getSdkVersion();
    int currentPluginVersion = SdkUtil
        .getSdkVersion(SdkUtil.getApplicationContext());
    // Both thresholds must hold. For example, plugin 400200 with SDK 228 fails on the SDK check,
    // while exactly 400101 and 229 pass.
    boolean versionRequirementSatisfied = currentPluginVersion >= TARGET_PLUGIN_VERSION
        && currentSdkVersion >= TARGET_SDK_VERSION;
    GameLogger.logInfo(TAG, "currentSdkVersion = "+ currentSdkVersion
        + " , currentPluginVersion = " + currentPluginVersion + " , versionRequirementSatisfied = " + versionRequirementSatisfied);
    return versionRequirementSatisfied;
  }

  private boolean pkgNameRequirementSatisfied(){
    boolean pkgNameRequirementSatisfied = true;
    String currentGamePkgName = getGamePkgName();
    Set<String> sdkBuoyBlacklist = BuoySwitchManager.getInstance().getBlacklist();
    // A null blacklist admits every package. Otherwise the package passes only if it is absent
    // from the set.
    if (sdkBuoyBlacklist != null) {
      pkgNameRequirementSatisfied = !sdkBuoyBlacklist.contains(currentGamePkgName);
      GameLogger.logInfo(TAG, "currentGamePkgName = " + currentGamePkgName + " , pkgNameRequirementSatisfied = " + pkgNameRequirementSatisfied);
    } else {
      GameLogger.logInfo(TAG, "currentGamePkgName = " + currentGamePkgName + " , sdkBuoyBlacklist = null , pkgNameRequirementSatisfied = true");
    }
    return pkgNameRequirementSatisfied;
  }

  @Override
  public void show() {
    BuoyInterface buoyHeaderImpl = getBuoyHeaderImpl();
    if (buoyHeaderImpl != null) {
      buoyHeaderImpl.show();
      GameLogger.logInfo(TAG, "buoy show.");
    }
  }


  @Override
  public void hide() {
    // hide also goes through getBuoyHeaderImpl, so hiding a package with no cached buoy first
    // creates and caches one.
    BuoyInterface buoyHeaderImpl = getBuoyHeaderImpl();
    if (buoyHeaderImpl != null) {
      buoyHeaderImpl.hide();
      GameLogger.logInfo(TAG, "buoy hide.");
    }
  }

  @Override
  public void removeCurrentCacheBuoyMap(String pkg) {
    GameLogger.logInfo(TAG, "removeCurrentCacheBuoyMap packageName = " + pkg);
    try {
      BuoyInterface buoyInterface = buoyMap.get(pkg);
      if (buoyInterface != null) {
        buoyInterface.hide();
      }
      // Removing an unknown package changes nothing. A hide that throws skips the removal.
      buoyMap.remove(pkg);
    } catch (Exception e) {
      GameLogger.logException(TAG, e);
    }
  }

  @Override
  public void clearCacheBuoyMap() {
    GameLogger.logInfo(TAG, "clearCacheBuoyMap...");
    try {
      Collection<BuoyInterface> values = buoyMap.values();
      Iterator<BuoyInterface> iterator = values.iterator();
      // Each cached buoy is hidden before the map is cleared. If one hide throws, the exception is
      // logged and the map is not cleared.
      while (iterator.hasNext()) {
        iterator.next().hide();
      }
      buoyMap.clear();
    } catch (Exception e) {
      GameLogger.logException(TAG, e);
    }
  }

  @Override
  public void removeCurrentCacheBuoyAnimatorMap(String pkg) {
    GameLogger.logInfo(TAG, "removeCurrentCacheBuoyAnimatorMap packageName = " + pkg);
    try {
      // Only animation state is reset; the package's cached buoy stays in buoyMap.
      AnimationManager.getInstance().resetAnimations(pkg);
    } catch (Exception e) {
      GameLogger.logException(TAG, e);
    }
  }

  @Override
  public void clearCacheBuoyAnimatorMap() {
    GameLogger.logInfo(TAG, "clearCacheBuoyAnimatorMap...");
  }
}
