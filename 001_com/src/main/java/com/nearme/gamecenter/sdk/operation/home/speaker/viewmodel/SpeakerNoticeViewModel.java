/*
 * Holds the home page speaker notices by delegating to a SpeakerDataSource found through
 * ServiceLocator and pushing the source's current messages into the inherited liveData.
 * refreshNotices asks the source to reload and republishes when it calls back, whatever its
 * success flag says. The removal methods change only the source, so callers follow them with
 * publishMessages, as the notice view does after a click. Every method does nothing when no source
 * was registered.
 */
package com.nearme.gamecenter.sdk.operation.home.speaker.viewmodel;

import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.operation.home.speaker.bean.SpeakerBean;
import com.nearme.gamecenter.sdk.operation.home.speaker.bean.SpeakerWrapper;
import com.nearme.gamecenter.sdk.operation.home.speaker.repository.SpeakerDataSource;

import androidx.lifecycle.MutableLiveData;

public class SpeakerNoticeViewModel extends BaseViewModel<SpeakerBean> {
    private final SpeakerDataSource repository;
    private MutableLiveData<SpeakerWrapper> messageLiveData;

    public SpeakerNoticeViewModel() {
        repository  = ServiceLocator.get(SpeakerDataSource.class);
        messageLiveData = new MutableLiveData<>();
    }

    public void refreshNotices() {
        if (repository != null) {
            repository.refreshMessage(this::onMessageRefreshed);
        }
    }

    private void onMessageRefreshed(boolean successful) {
        publishMessages();
    }

    public void removeMessages(String... keys) {
        if (repository != null) {
            repository.removeMessage(keys);
        }
    }

    public void removeNotice(SpeakerBean bean) {
        if (repository != null) {
            repository.removeMessage(bean);
        }
    }

    public void publishMessages() {
        if (repository != null) {
            liveData.setValue(repository.getMessage());
        }
    }
}
