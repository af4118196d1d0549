/*
 * Loads the daily sign-in index into the inherited liveData and marks sign-ins locally.
 * requestSignDaily fetches a SigninIndexDto through SignDailyDataSource, and failures reported
 * through onDtoIgnore go to resultData. signNextUnit then flips the first unsigned unit of that
 * cached DTO to signed and publishes its position through signedIndex. getSignedIndex creates
 * signedIndex on first use, so it must be called before signNextUnit finds an unsigned unit.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel;

import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.DtoResponseListener;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.SignDailyDataSource;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.WelfareDataSource;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;
import com.oppo.game.sdk.domain.dto.SigninUnit;

import java.util.List;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class SignDailyVM extends BaseViewModel<SigninIndexDto> {
    private SignDailyDataSource signDailyRepository;
    private MutableLiveData<Integer> signedIndex;
    private MutableLiveData<ResultDto> resultData;

    public SignDailyVM() {
        signDailyRepository = ServiceLocator.getService(SignDailyDataSource.class);
    }

    public void requestSignDaily() {
        signDailyRepository.requestSignDailyResp(WelfareDataSource.getGameOrSdkOrUCToken(), new DtoResponseListener() {
            @Override
            public void onDtoResponse(Object object) {
                onSignDailyResp((SigninIndexDto) object);
            }

            public void onSignDailyResp(SigninIndexDto res) {
                liveData.setValue(res);
            }

            @Override
            public void onDtoIgnore(String code, String msg) {
                // getResultData creates the LiveData on first use, so this write works even before
                // any observer has attached.
                getResultData().setValue(new ResultDto(code, msg));
            }
        });
    }

    /**
     * Edits the DTO held in liveData in place without re-posting liveData, so only signedIndex
     * observers learn of the change. Example: with isSignin flags [1,1,0,0], unit 2 becomes 1 and
     * signedIndex receives 2. If every unit is already 1, the unit list is null, or no DTO is
     * loaded, nothing is published.
     */
    public void signNextUnit() {
        SigninIndexDto signInDto = getLiveData().getValue();
        if (signInDto != null) {
            List<SigninUnit> list = signInDto.getUnitList();
            if (list == null) return;
            for (int i = 0; i < list.size(); i++) {
                SigninUnit unit = list.get(i);
                if (unit.getIsSignin() == 0) {
                    unit.setIsSignin(1);
                    signedIndex.setValue(i);
                    break;
                }
            }
        }
    }

    /**
     * Lazily creates the index LiveData that signNextUnit writes to.
     */
    public LiveData<Integer> getSignedIndex() {
        if(signedIndex == null){
            signedIndex = new MutableLiveData();
        }
        return signedIndex;
    }

    public MutableLiveData<ResultDto> getResultData() {
        if (resultData == null) {
            resultData = new MutableLiveData<>();
        }
        return resultData;
    }
}
