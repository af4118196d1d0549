package com.platform.usercenter.basic.core.mvvm.protocol;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;

/**
 * One load that reports its progress as a Resource: handle() starts it, asLiveData() carries it.
 *
 * @param <T> data type
 */
public interface ProtocolCommand<T> {

    LiveData<Resource<T>> asLiveData();

    void handle();
}
