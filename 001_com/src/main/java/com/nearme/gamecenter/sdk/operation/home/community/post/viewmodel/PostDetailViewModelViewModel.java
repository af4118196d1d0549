/*
 * Fetches one community thread and publishes it to the UI. The thread id and the account's
 * game-or-SDK token go to the repository, whose callback parses the JSON string carried in an
 * H5Dto into a ThreadDetailDto. That object goes on the base liveData and its content string on a
 * separate LiveData. An ignored request publishes only its message on errorMessage. Both extra
 * LiveData objects are created lazily by their getters, and the callback calls those getters first
 * so the fields exist even if no observer has asked for them yet.
 */
package com.nearme.gamecenter.sdk.operation.home.community.post.viewmodel;

import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;

import com.heytap.cdo.tribe.domain.dto.ThreadDetailDto;
import com.nearme.gamecenter.sdk.base.json.JsonUtil;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.DtoResponseListener;
import com.nearme.gamecenter.sdk.operation.home.community.post.repository.PostDetailRepository;
import com.oppo.cdo.common.domain.dto.H5Dto;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class PostDetailViewModelViewModel extends BaseViewModel<ThreadDetailDto> {
    protected final AccountInterface accountInfo = ServiceLocator.get(AccountInterface.class);

    private final PostDetailRepository repository = ServiceLocator.getService(PostDetailRepository.class);

    private MutableLiveData<String> content = null;

    //错误消息
    private MutableLiveData<String> errorMessage = null;

    public void requestPostDetail(String threadId) {

        repository.requestPostDetailViewModelResp(threadId, accountInfo.getGameOrSdkToken(), new DtoResponseListener() {

            @Override
            public void onDtoResponse(Object responseBody) {
                // The response object is cast to H5Dto, so any other type arriving here would
                // throw ClassCastException.
                handleDto((H5Dto) responseBody);
            }

            public void handleDto(H5Dto responseBody) {
                // A null body publishes nothing, so observers keep whatever values they already
                // had.
                if (responseBody == null) {
                    return;
                }
                GameLogger.logError("h5string - > {}", new Object[]{responseBody.getJsonResult()});
                ThreadDetailDto detailDto = JsonUtil.fromJson(responseBody.getJsonResult(), ThreadDetailDto.class);
                GameLogger.logError("h5string - > {}", new Object[]{JsonUtil.toJson(detailDto)});
                // LiveData.setValue must run on the main thread, so this relies on the listener
                // being invoked there.
                liveData.setValue(detailDto);
                // Called only for its side effect of creating content, so the setValue on the next
                // line never hits a null field.
                getContent();
                content.setValue(detailDto.getContent());
            }

            @Override
            public void onDtoIgnore(String code, String msg) {
                // Same lazy creation for errorMessage; only msg reaches observers and the code is
                // dropped.
                getErrorMessage();
                errorMessage.setValue(msg);
            }
        });

    }

    //错误信息
    public LiveData<String> getErrorMessage() {
        // Lazy creation is not synchronized, so the getters and callbacks are meant to be used
        // from one thread.
        if (errorMessage == null) {
            errorMessage = new MutableLiveData<>();
        }
        return errorMessage;
    }

    public LiveData<String> getContent() {
        if (content == null) {
            content= new MutableLiveData<>();
        }
        return content;
    }
}
