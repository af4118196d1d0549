/*
 * Exposes treasure-box award results to observers through a view model typed on TreasureBoxResp,
 * with a repository taken from the shared service locator.
 */
package com.nearme.gamecenter.sdk.operation.home.treasurebox.viewmodel;

import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.operation.home.selectedwelfare.repository.WelfareRepository;
import com.nearme.gamecenter.sdk.operation.home.selectedwelfare.repository.impl.SelectedWelfareRepository;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxAwardResp;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxResp;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class TreasureBoxViewModel extends BaseViewModel<TreasureBoxResp> {
    private final SelectedWelfareRepository repository;
    private final MutableLiveData<TreasureBoxAwardResp> awardData;

    public TreasureBoxViewModel() {
        // The looked-up WelfareRepository is cast to SelectedWelfareRepository, so any other
        // registered implementation fails here with a ClassCastException.
        repository = (SelectedWelfareRepository) ServiceLocator.get(WelfareRepository.class);
        awardData = new MutableLiveData<>();
    }

    /**
     * Callers get the read-only LiveData type, so only this class can post values to awardData.
     */
    public LiveData<TreasureBoxAwardResp> getAwardData() {
        return awardData;
    }

}
