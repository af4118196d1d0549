package com.oppo.game.sdk.domain.dto.message.game;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

/**
 * The game's service accounts, each with its last message and unread count.
 */
public class GameMessageDTO extends ResultDto {
    @Tag(11)
    private List<ServiceAccount> serviceAccountList;

    public List<ServiceAccount> getServiceAccountList() {
        return serviceAccountList;
    }

    public void setServiceAccountList(List<ServiceAccount> serviceAccountList) {
        this.serviceAccountList = serviceAccountList;
    }
}
