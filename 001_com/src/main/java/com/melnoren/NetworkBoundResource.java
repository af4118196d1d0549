package com.melnoren;

import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Objects;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.ProtocolCommand;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import o_com.heytap.usercenter.accountsdk.utils.StatusCodeUtil;

/**
 * A generic class that can provide a resource backed by both a local cache and the network.
 *
 * @param <ResultType>  result type
 * @param <RequestType> request type
 */
public abstract class NetworkBoundResource<ResultType, RequestType> implements ProtocolCommand<ResultType> {

    private final AppExecutors executors;
    private final MediatorLiveData<Resource<ResultType>> result;
    /**
     * The db source now attached to result, kept so the next loadData() can detach it before
     * attaching a fresh cache source.
     */
    private LiveData<ResultType> cachedSource;


    protected NetworkBoundResource() {
        this.executors = AppExecutors.getInstance();
        this.result = new MediatorLiveData<>();
    }

    @Override
    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }


    @Override
    public void handle() {
        // Loading is emitted before any source is attached; setResultValue drops it if an equal
        // value is already present.
        setResultValue(Resource.loading(null));
        loadData();
    }


    private void loadData() {
        LiveData<ResultType> cachedSource = this.cachedSource;
        if (cachedSource != null) {
            result.removeSource(cachedSource);
        }
        final LiveData<ResultType> source = loadFromDb();
        result.addSource(source, new Observer<ResultType>() {
            @Override
            public void onChanged(ResultType data) {
                // Removed after the first value so shouldFetch is decided once per load; later
                // cache changes reach result only through the observers added next.
                result.removeSource(source);
                if (shouldFetch(data)) {
                    fetchFromNetwork(source);
                } else {
                    // no fetch needed: the cached data is reported with result code 2000
                    NetworkBoundResource.this.cachedSource = source;
                    result.addSource(source, new Observer<ResultType>() {
                        @Override
                        public void onChanged(ResultType newData) {
                            // Each later cache value is re-emitted with the same code and the
                            // message StatusCodeUtil maps to it.
                            setResultValue(Resource.error(Integer.parseInt("2000"), StatusCodeUtil.matchResultMsg("2000"), newData));
                        }
                    });
                }
            }
        });
    }

    private void setResultValue(Resource<ResultType> newValue) {
        // Equal values are not set again, so observers are not notified twice with the same state.
        if (!Objects.equals(result.getValue(), newValue)) {
            result.setValue(newValue);
        }
    }

    /**
     * parse response
     *
     * @param response net work response
     */
    protected RequestType processResponse(CoreResponse<RequestType> response) {
        return response.getData();
    }

    /**
     * invoked when fetching from network fail
     */
    protected void onFetchFailed() {
    }

    /**
     * Fetches data from the network while the cached data is emitted as loading.
     *
     * @param dbSource db cache data
     */
    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        // getCacheKey() is the only argument the network call receives.
        final LiveData<CoreResponse<RequestType>> source = createCall(getCacheKey());
        // we re-attach dbSource as a new source,
        // it will dispatch its latest value quickly
        result.addSource(dbSource, new Observer<ResultType>() {
            @Override
            public void onChanged(ResultType newData) {
                setResultValue(Resource.loading(newData));
            }
        });
        //net source,the lastest net work response data
        result.addSource(source, new Observer<CoreResponse<RequestType>>() {
            @Override
            public void onChanged(CoreResponse<RequestType> response) {
                // Both sources are detached first, so once a response arrives the db observer can
                // no longer push loading.
                result.removeSource(source);
                result.removeSource(dbSource);
                //failed to get data
                if (response.getData() == null) {
                    // onFetchFailed runs before the cache is re-attached, and the cached value is
                    // then reported as an error.
                    onFetchFailed();
                    cachedSource = dbSource;
                    result.addSource(cachedSource, new Observer<ResultType>() {
                        @Override
                        public void onChanged(ResultType newData) {
                            // A system error takes precedence over the response's own code and
                            // message.
                            if (response.getError() != null) {
                                //has system error
                                setResultValue(Resource.error(response.getError().code, response.getError().message, newData));
                            } else {
                                setResultValue(Resource.error(response.getCode(), response.message, newData));
                            }
                        }
                    });
                    return;
                }
                //extract business data from the network response and save it on the disk thread
                executors.diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The save runs on the disk executor, and result is touched again only on
                        // the main thread, because MediatorLiveData sources must be added there.
                        saveCallResult(processResponse(response));
                        executors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                // we specially request a new live data,
                                // otherwise we will get immediately last cached value,
                                // which may not be updated with latest results received from network.
                                cachedSource = loadFromDb();
                                // Success is emitted only from this fresh source, after
                                // saveCallResult has finished.
                                result.addSource(cachedSource, new Observer<ResultType>() {
                                    @Override
                                    public void onChanged(ResultType newData) {
                                        setResultValue(Resource.success(newData));
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * save the network data to cache
     *
     * @param item data to save
     */
    protected abstract void saveCallResult(RequestType item);

    /**
     * get unique cacheKey
     *
     * @return cache key
     */
    protected abstract String getCacheKey();

    /**
     * @param data db cache data
     * @return true to fetch data from network
     */
    protected abstract boolean shouldFetch(ResultType data);


    /**
     * load db data
     *
     * @return live data
     */
    protected abstract LiveData<ResultType> loadFromDb();

    /**
     * fetch data from network
     *
     * @param cacheKey cache key
     * @return live data
     */
    protected abstract LiveData<CoreResponse<RequestType>> createCall(String cacheKey);

}
