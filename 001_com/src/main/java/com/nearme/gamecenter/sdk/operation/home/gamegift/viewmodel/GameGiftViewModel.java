/*
 * Holds the gift-list screen's state as LiveData: the list in the inherited liveData, plus the
 * prize, points, exchange errors and a media popup. Each load method calls GameGiftSource with the
 * account token and converts the DtoCallback result into LiveData updates. A successful exchange
 * chains several steps: it marks the gift in the current list, re-filters that list, publishes the
 * prize and re-requests points. That chain relies on a list having been loaded first. The popup
 * path publishes with postValue, while the other paths use setValue.
 */
package com.nearme.gamecenter.sdk.operation.home.gamegift.viewmodel;

import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.operation.home.gamegift.GiftResultDto;
import com.nearme.gamecenter.sdk.operation.home.gamegift.repository.GameGiftSource;
import com.oppo.game.sdk.domain.dto.GiftDto;
import com.oppo.game.sdk.domain.dto.GiftListDto;
import com.oppo.game.sdk.domain.dto.MediaDto;
import com.oppo.game.sdk.domain.dto.MediaPopUpDto;
import com.oppo.game.sdk.domain.dto.PointDto;
import com.oppo.game.sdk.domain.dto.PrizeDto;

import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class GameGiftViewModel extends BaseViewModel<GiftListDto> {
    protected final AccountInterface account = ServiceLocator.get(AccountInterface.class);
    private final GameGiftSource repository;
    /**
     * Stays null until getPrizeData or the first successful exchange creates it.
     */
    private MutableLiveData<PrizeDto> prizeData = null;
    private MutableLiveData<PointDto> pointData = null;
    /**
     * Each failed exchange sets a GiftResultDto carrying the code, the message and the requested
     * gift id.
     */
    private MutableLiveData<GiftResultDto> errorData = new MutableLiveData<>();
    /**
     * Set by loadMediaPopUp: the popup on success, or an empty MediaPopUpDto on failure.
     */
    public MutableLiveData<MediaPopUpDto> mediaPopUpData = new MutableLiveData<>();

    public GameGiftViewModel() {
        this.repository = ServiceLocator.getService(GameGiftSource.class);
    }

    /**
     * On success the list is filtered by updateGiftList before it is published. On failure
     * liveData gets an empty GiftListDto, so observers still receive a value.
     */
    public void loadGiftList() {
        this.repository.requestGiftListDto(account.getGameOrSdkOrUCToken(), new DtoCallback() {
            @Override
            public void onDtoResponse(Object responseDto) {
                onGiftListReceived((GiftListDto) responseDto);
            }

            public void onGiftListReceived(GiftListDto dto) {
                GameGiftViewModel.this.updateGiftList(dto);
            }

            @Override
            public void onDtoIgnore(String code, String msg) {
                GameLogger.logDebug("requestGiftListDto", msg);
                GameGiftViewModel.this.liveData.setValue(new GiftListDto());
            }
        });
    }

    /**
     * On success the steps run in this order: clear red dot 7, mark the gift and drop it from
     * liveData, publish the prize, re-request points, then call callback.onSuccess. On failure
     * errorData is set before callback.onFailure. callback may be null on both paths.
     */
    public void exchangePrize(final long giftId, final PrizeCallback callback) {
        this.repository.postPrizeDto(giftId, account.getGameOrSdkOrUCToken(), new DtoCallback() {
            @Override
            public void onDtoResponse(Object responseDto) {
                onPrizeReceived((PrizeDto) responseDto);
            }

            public void onPrizeReceived(PrizeDto dto) {
                RedDotManager.getInstance().removeRedDot(7);
                if (GameGiftViewModel.this.prizeData == null) {
                    GameGiftViewModel.this.prizeData = new MutableLiveData<>();
                }
                // markGiftExchanged reads liveData, so loadGiftList or loadMediaPopUp must already
                // have published a list.
                GameGiftViewModel.this.markGiftExchanged(dto.getGiftId());
                GameGiftViewModel.this.prizeData.setValue(dto);
                GameGiftViewModel.this.refreshPoint();
                if (callback != null) {
                    callback.onSuccess(dto.getMsg());
                }
            }

            @Override
            public void onDtoIgnore(String code, String msg) {
                GameGiftViewModel.this.errorData.setValue(new GiftResultDto(code, msg, giftId));
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * liveData must already hold a value with a non-null gift list. Every entry with this id
     * is set to canExchange 0, and updateGiftList then drops it, so an exchanged gift disappears
     * from the list.
     */
    private void markGiftExchanged(long giftId) {
        GiftListDto dto = this.liveData.getValue();
        List<GiftDto> gifts = dto.getGifts();
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).getId() == giftId) {
                dto.getGifts().get(i).setCanExchange(0);
            }
        }
        updateGiftList(dto);
    }

    /**
     * Removes in place, through the iterator, every gift whose canExchange is not 1, then
     * publishes the same object. For example, canExchange values 1, 0, 1 leave two gifts. A null
     * list is published unchanged. setValue has to be called on the main thread.
     */
    private GiftListDto updateGiftList(GiftListDto giftList) {
        List<GiftDto> gifts = giftList.getGifts();
        if (gifts != null) {
            Iterator<GiftDto> iterator = gifts.iterator();
            while (iterator.hasNext()) {
                GiftDto dto = iterator.next();
                if (dto.getCanExchange() != 1) {
                    iterator.remove();
                }
            }
        }
        GameLogger.logDebug("更新giftListDto {}", giftList);
        this.liveData.setValue(giftList);
        return giftList;
    }

    /**
     * The result goes through getPointData, which creates the LiveData if needed. A failure is
     * only logged, so pointData keeps its previous value.
     */
    public void refreshPoint() {
        this.repository.requestMyPoint(account.getGameOrSdkOrUCToken(), new DtoCallback() {
            @Override
            public void onDtoResponse(Object responseDto) {
                onPointReceived((PointDto) responseDto);
            }

            public void onPointReceived(PointDto pointDto) {
                GameGiftViewModel.this.getPointData().setValue(pointDto);
            }

            @Override
            public void onDtoIgnore(String code, String msg) {
                GameLogger.logDebug("pointfragment", msg);
            }
        });
    }

    /**
     * Every path calls callback, so it must not be null. Unlike loadGiftList, this path publishes
     * the popup's gift list without the canExchange filter and sets total to the list's size.
     * postValue defers delivery to the main thread.
     */
    public void loadMediaPopUp(final DtoCallback<MediaPopUpDto> callback) {
        this.repository.requestMediaMarkDto(account.getGameOrSdkOrUCToken(), new DtoCallback() {
            @Override
            public void onDtoResponse(Object responseDto) {
                onMediaReceived((MediaDto) responseDto);
            }

            public void onMediaReceived(MediaDto dto) {
                MediaPopUpDto popUpDto = dto.getMediaPopUpDto();
                if (popUpDto != null) {
                    callback.onDtoResponse(popUpDto);
                    GameGiftViewModel.this.mediaPopUpData.postValue(popUpDto);
                    GiftListDto giftListDto = new GiftListDto();
                    giftListDto.setGifts(popUpDto.getGiftList());
                    giftListDto.setCode(dto.getCode());
                    giftListDto.setMsg(dto.getMsg());
                    giftListDto.setTotal(popUpDto.getGiftList().size());
                    GameGiftViewModel.this.liveData.postValue(giftListDto);
                    GameLogger.logDebug("requestMarkingWelfareDto giftListDto= " + giftListDto.getGifts().size());
                    return;
                }
                // With no popup in the response, the callback gets the response's code and message
                // as an ignore, and neither LiveData is touched.
                callback.onDtoIgnore(dto.getCode(), dto.getMsg());
            }

            @Override
            public void onDtoIgnore(String code, String msg) {
                GameLogger.logError("requestMarkingWelfareDto onDtoIgnore ", msg);
                callback.onDtoIgnore(code, msg);
                // Posting an empty MediaPopUpDto lets mediaPopUpData observers react to the
                // failure.
                GameGiftViewModel.this.mediaPopUpData.postValue(new MediaPopUpDto());
            }
        });
    }

    /**
     * Created on first request and handed out as read-only LiveData.
     */
    public LiveData<PrizeDto> getPrizeData() {
        if (this.prizeData == null) {
            this.prizeData = new MutableLiveData<>();
        }
        return this.prizeData;
    }

    public MutableLiveData<PointDto> getPointData() {
        if (this.pointData == null) {
            this.pointData = new MutableLiveData<>();
        }
        return this.pointData;
    }

    public MutableLiveData<GiftResultDto> getErrorData() {
        return this.errorData;
    }

    /**
     * Sets the prize and the error to null, so their observers next see null instead of the last
     * result.
     */
    public void clearData() {
        this.prizeData.setValue(null);
        this.errorData.setValue(null);
    }

    /**
     * Reports the outcome of exchangePrize: onSuccess gets the prize message, onFailure gets the
     * code and message.
     */
    public interface PrizeCallback {
        void onSuccess(String msg);

        void onFailure(String code, String msg);
    }
}
