package com.nearme.gamecenter.sdk.framework.architecture;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * A screen's view model that publishes its one kind of result through liveData.
 */
public abstract class BaseViewModel<T> extends ViewModel {

    protected MutableLiveData<T> liveData = new MutableLiveData<>();

    public MutableLiveData<T> getLiveData() {
        return liveData;
    }
}
