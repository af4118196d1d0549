/*
 * Routes to another screen once this page becomes visible to the user. setUserVisibleHint builds a
 * RouteRequest from the BUNDLE_KEY_URI argument, copies the whole argument bundle into its extras
 * and posts the navigation to the main thread. For uris starting with cbg-ingame, it also finishes
 * the plugin. PluginCallback.onPluginReady is called at once when a plugin exists, or deferred to
 * onCreate through pendingShow when none is available yet.
 */
package com.nearme.gamecenter.sdk.framework.ui.fragment.subclass;

import android.app.Fragment;
import android.os.Bundle;

import com.heytap.cdo.component.core.RouteRequest;
import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.ui.fragment.BaseFragment;

public class OutsideFragment extends BaseFragment {

    private String uri;
    /**
     * Set when the page became visible before a plugin was available; onCreate then calls
     * onPluginReady once and clears the flag.
     */
    private boolean pendingShow = false;

    public static Fragment newInstance(String uri) {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 2);
        bundle.putString("BUNDLE_KEY_URI", uri);
        OutsideFragment notifyFragment = new OutsideFragment();
        notifyFragment.setArguments(bundle);
        return notifyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pendingShow && getPlugin() instanceof PluginCallback) {
            ((PluginCallback) getPlugin()).onPluginReady();
            pendingShow = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Bundle bundle = getArguments();
        if (bundle != null && isVisibleToUser) {
            // 插件尚未就绪时，延迟到 onCreate 中回调
            if (getPlugin() == null) {
                pendingShow = true;
            }
            if (getPlugin() instanceof PluginCallback) {
                ((PluginCallback) getPlugin()).onPluginReady();
            }
            // 根据uri读取activity / fragment
            uri = bundle.getString("BUNDLE_KEY_URI");
            RouteRequest request = new RouteRequest(getContext(), uri);
            // 将全部参数转发给路由请求
            request.getExtras().putAll(bundle);

            // Posting defers the routing until after this method returns, so the cbg-ingame check
            // below runs first.
            new MainThreadHandler().post(() -> navigate(request));

            // For example, a uri beginning with cbg-ingame finishes a plugin that is present and
            // not already finishing.
            if (uri.startsWith("cbg-ingame")
                    && getPlugin() != null
                    && !getPlugin().isFinishing()) {
                getPlugin().finish();
            }
        }

    }

    /**
     * Static helper, so the posted lambda captures only the request.
     */
    private static void navigate(RouteRequest request) {
        ServiceLocator.navigate(request);
    }


    public interface PluginCallback {
        void onPluginReady();
    }

}
