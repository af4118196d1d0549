/*
 * Fetches voucher page notices, publishes the dto to liveData and the texts to show to
 * noticeTexts, and keeps a closed type 3 notice hidden across loads by saving its content in
 * shared preferences. loadNotices filters the list in place. removeNotice deletes a notice by
 * strip position and saves type 3 content. findNotice maps a shown text back to its notice by
 * matching content.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.voucher.viewmodel;

import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;

import android.text.TextUtils;

import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.DtoResponseCallback;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.home.mine.voucher.model.VoucherNoticeApi;
import com.oppo.game.sdk.domain.dto.voucher.VoucherPageNotice;
import com.oppo.game.sdk.domain.dto.voucher.VoucherPageNoticesDto;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

/**
 * liveData keeps the server's notice list less the hidden ones, in step with noticeTexts, which
 * carries their texts to show.
 */
public class VoucherSpeakerNoticeViewModel extends BaseViewModel<VoucherPageNoticesDto> {
    protected final AccountInterface accountAgent = ServiceLocator.get(AccountInterface.class);
    /**
     * Preference key holding the content of the last closed type 3 notice; only one content is
     * kept, so closing a second such notice replaces the first.
     */
    private static final String SP_KEY_VOUCHER_VIP_NOTICE = "SP_KEY_VOUCHER_VIP_NOTICE";

    private MutableLiveData<List<String>> noticeTexts;
    private final VoucherNoticeApi noticeApi;

    public VoucherSpeakerNoticeViewModel() {
        noticeTexts = new MutableLiveData<>();
        noticeApi = ServiceLocator.getService(VoucherNoticeApi.class);
    }

    public void loadNotices() {
        // Uses getGameOrSdkToken, whereas the scope view model uses getGameOrSdkOrUCToken.
        noticeApi.requestVoucherNoticeResp(accountAgent.getGameOrSdkToken(),
                new DtoResponseCallback<VoucherPageNoticesDto>() {
                    @Override
                    public void onDtoResponse(VoucherPageNoticesDto dto) {
                        handleNotices(dto);
                    }

                    public void handleNotices(VoucherPageNoticesDto dto) {
                        // The dto is published before filtering; the loop below drops the hidden
                        // notices from its list, so a strip position indexes the same notice.
                        liveData.setValue(dto);
                        List<VoucherPageNotice> voucherPageNotices = dto == null ? null : dto.getVoucherPageNoticeList();
                        String voucherVipNoticeContent =
                                SharedPrefsHelper.getInstance().getString(SP_KEY_VOUCHER_VIP_NOTICE);
                        // A null dto is still published above, but noticeTexts is left unchanged.
                        if (dto == null || voucherPageNotices == null) {
                            return;
                        }
                        List<String> result = new ArrayList<>();
                        // Example: for [A of type 1, B of type 3 matching the saved content, C], B
                        // is removed at i = 1 and i drops to 0; the loop then raises i to 1 and
                        // reads C, giving the texts [A, C].
                        for (int i = 0; i < voucherPageNotices.size(); i++) {
                            String content = voucherPageNotices.get(i).getContent();
                            // a type 3 notice the user already closed stays hidden
                            if (voucherPageNotices.get(i).getType() != 3 || !content.equals(voucherVipNoticeContent)) {
                                result.add(content);
                            } else {
                                voucherPageNotices.remove(i--);
                            }
                        }
                        noticeTexts.setValue(result);
                    }

                });
    }

    /**
     * Removes from the notice list in liveData, not from noticeTexts. Returns null when there is no
     * data or the position is past the end.
     */
    public VoucherPageNotice removeNotice(int position) {
        if (null == getLiveData().getValue()) {
            return null;
        }

        List<VoucherPageNotice> voucherPageNotices = getLiveData().getValue().getVoucherPageNoticeList();
        if (getLiveData().getValue() != null
                && voucherPageNotices != null
                && voucherPageNotices.size() > position) {
            // The view calls this only with positions above -1, so the size check alone guards the
            // upper end.
            VoucherPageNotice removeContent = voucherPageNotices.remove(position);
            // Saving the content makes the next loadNotices drop any type 3 notice with the same
            // text.
            if (removeContent.getType() == 3) {
                SharedPrefsHelper.getInstance()
                        .putString(SP_KEY_VOUCHER_VIP_NOTICE, removeContent.getContent());
            }
            return removeContent;
        }
        return null;
    }

    public MutableLiveData<List<String>> getNoticeTexts() {
        return noticeTexts;
    }

    public VoucherPageNotice findNotice(String noticeContent) {
        // Returns the first notice whose content equals the text, so when two notices share a
        // text, the earlier one is always returned.
        if (getLiveData().getValue() == null || TextUtils.isEmpty(noticeContent)) {
            return null;
        }
        List<VoucherPageNotice> voucherPageNotices = getLiveData().getValue().getVoucherPageNoticeList();
        if (null == voucherPageNotices) {
            return null;
        }
        for (int i = 0; i < voucherPageNotices.size(); i++) {
            VoucherPageNotice notice = voucherPageNotices.get(i);
            // Notices with null content are skipped rather than compared.
            if (null == notice.getContent()) {
                continue;
            }
            if (noticeContent.equals(notice.getContent())) {
                return notice;
            }
        }
        return null;
    }
}
