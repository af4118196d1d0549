package com.nearme.gamecenter.sdk.operation.autoshow;

import android.content.Context;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.SdkLogger;
import com.nearme.gamecenter.sdk.framework.check.LoginChecker;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;

import javax.annotation.Nonnull;

/**
 * Base for one step of the auto-show queue. show applies the region, ad, login and once-only
 * gates, then lets the subclass try via showFragment.
 */
public abstract class BaseAutoShowDialog {

    protected Context context;
    protected SdkSwitchDto sdkSwitchDto;
    protected final AutoShowQueue queue;
    /** 是否已经弹出窗口 */
    protected boolean showed = false;
    /** 是否要登录，true：登录才能进行显示 */
    private boolean needLogin = false;
    /** 国际版中是否允许显示 */
    private boolean showInternational = false;
    /** 是否仅在国际版中显示 */
    private boolean onlyShowInternational = false;
    /** 游戏为广告资源时是否允许显示 */
    private boolean showInAd = false;
    /** 是否自动弹出 */
    protected boolean autoShow = true;

    public BaseAutoShowDialog(@Nonnull Context context, @Nonnull AutoShowQueue autoShowQueue) {
        this.context = context;
        this.queue = autoShowQueue;
    }

    public void setShowInternational(boolean showInternational) {
        this.showInternational = showInternational;
    }

    public void setShowInAd(boolean showInAd) {
        this.showInAd = showInAd;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    protected abstract boolean showFragment();

    protected abstract String getName();

    /**
     * Returns the subclass result only when every gate passes and this instance has not shown yet;
     * otherwise false. The gates run in order: region, ad resource, queue waiting with needLogin,
     * switch config present, login state.
     */
    public boolean show() {
        SdkLogger.logInfo(
                "BaseAutoShowDialog",
                "::className = " + getName()
                        + ",show::DeviceUtil.isOversea() = " + DeviceUtil.isOversea()
                        + " mShowInternational = " + showInternational
                        + " mAutoShowQueue.isWait() = " + queue.isWaiting()
                        + " mNeedLogin = " + needLogin
                        + " mShowInAd = " + showInAd
                        + " PluginConfig.getIsAdResource() = " + ScreenUtil.getIsAdResource()
                        + " mShowed = " + showed
                        + " mOnlyShowInternational = " + onlyShowInternational
        );
        //仅国际版显示且当前不是国际版不显示
        if (!DeviceUtil.isOversea() && onlyShowInternational) {
            return false;
        }
        //国际版不允许国内非白名单弹窗
        if (DeviceUtil.isOversea() && !showInternational) {
            return false;
        }
        //广告资源游戏中，只显示允许的弹窗
        if (!showInAd && ScreenUtil.getIsAdResource()) {
            return false;
        }
        // 尝试延迟弹窗，存在未登录且不允许未登录弹出的弹窗
        if (queue.isWaiting() && needLogin) {
            return false;
        }
        // sdkSwitchDto is filled here, so subclasses can read it inside showFragment. With no
        // preload service or no switch config, nothing is shown.
        PreloadInterface preloadInterface = ServiceLocator.getService(PreloadInterface.class);

        if (preloadInterface == null || preloadInterface.getSdkSwitchDto() == null) {
            GameLogger.logDebug("BaseAutoShowDialog", "SwitchDto为空", new Object[0]);
            return false;
        }
        sdkSwitchDto = preloadInterface.getSdkSwitchDto();
        //未登录不允许下一步操作，但是未显示过窗口，则可以显示一次
        if (needLogin) {
            if (LoginChecker.needLogin()) {
                if (!showed) {
                    // showed is set before showFragment runs, so a repeat show returns false
                    // even if the subclass declined. Subclasses can clear it with setShowed.
                    showed = true;
                    return showFragment();
                }
            } else {
                return false;
            }
        } else {
            if (!showed) {
                showed = true;
                return showFragment();
            }
        }
        return false;
    }

}
