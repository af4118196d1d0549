package com.platform.usercenter.basic.core.mvvm;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.protocol.ProtocolCommand;

/**
 * Runs a ProtocolCommand: asLiveData() starts it once and hands on its result.
 *
 * @param <T> data type
 */
public class BaseNetworkBound<T> {

    private final ProtocolCommand<T> command;
    private boolean started;

    public BaseNetworkBound(ProtocolCommand<T> command) {
        this.command = command;
    }

    public LiveData<Resource<T>> asLiveData() {
        if (!started) {
            started = true;
            command.handle();
        }
        return command.asLiveData();
    }
}
