package com.nearme.gamecenter.sdk.framework.subclass;

import com.nearme.gamecenter.sdk.framework.ui.fragment.AbstractFragment;

/**
 * A fragment whose content sits behind a loading view (ui.widget.LoadingView), which tells its
 * LoadingStatusChangeListener each time it is shown or hidden.
 */
public abstract class AbstractLoadingFragment extends AbstractFragment {

    public interface LoadingStatusChangeListener {
        /**
         * @param visibility the loading view's new visibility (View.VISIBLE, INVISIBLE or GONE)
         */
        void onILoadingStatusChangeListener(int visibility);
    }
}
