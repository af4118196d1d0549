package com.nearme.gamecenter.sdk.operation.buoy.presenter;

/**
 * What the buoy presenters share with the assistant and exit checks: the answer to "may the buoy
 * (or the union card) show now", delivered through {@link CanShowCallback}.
 */
public interface BuoyPresenter {

    interface CanShowCallback {
        void canShow(boolean canShow);
    }
}
