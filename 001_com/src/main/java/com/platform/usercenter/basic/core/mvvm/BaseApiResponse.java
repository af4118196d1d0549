package com.platform.usercenter.basic.core.mvvm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * Turns a call's transport result into its CoreResponse: a successful body as it is, a failed
 * call as a response that carries the system error.
 *
 * @param <T> data type
 */
public abstract class BaseApiResponse<T> {

    protected abstract LiveData<ApiResponse<CoreResponse<T>>> createCall();

    public LiveData<CoreResponse<T>> asLiveData() {
        final MediatorLiveData<CoreResponse<T>> result = new MediatorLiveData<>();
        final LiveData<ApiResponse<CoreResponse<T>>> call = createCall();
        result.addSource(call, apiResponse -> {
            result.removeSource(call);
            if (apiResponse != null && apiResponse.isSuccessful() && apiResponse.body != null) {
                result.setValue(apiResponse.body);
            } else {
                CoreResponse<T> failed = new CoreResponse<>();
                failed.error = apiResponse == null
                        ? new CoreResponse.ErrorResp(-1, "no response")
                        : new CoreResponse.ErrorResp(apiResponse.code, apiResponse.errorMessage);
                result.setValue(failed);
            }
        });
        return result;
    }
}
