/*
 * Result wrapper for a user's game accounts. On top of ResultDto it holds the user, a list of
 * GameAccountDto, a channel, an ad ID, a ticket and a sharing account ID, each with a getter and
 * setter.
 */
package com.oppo.game.sdk.domain.dto.user;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class GameAccountsDto extends ResultDto {

    @Tag(11)
    private UserDto userDto;
    @Tag(12)
    private List<GameAccountDto> gameAccounts;

    /**
     * channel is a boxed Integer, so it stays null when unset, unlike the primitive ints in the
     * account classes. Unboxing a null value into an int throws NullPointerException.
     */
    @Tag(13)
    private Integer channel;

    @Tag(14)
    private String adId;

    /**
     * ticket takes tag 15 and the next field takes 17, which leaves 16 unused in this class.
     */
    @Tag(15)
    private String ticket;

    /**
     * 共享账号ID
     */
    @Tag(17)
    private String accountSharingId;

    public UserDto getUserDto() {
        return userDto;
    }

    public void setUserDto(UserDto userDto) {
        this.userDto = userDto;
    }

    public List<GameAccountDto> getGameAccounts() {
        return gameAccounts;
    }

    public void setGameAccounts(List<GameAccountDto> gameAccounts) {
        this.gameAccounts = gameAccounts;
    }

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getAccountSharingId() {
        return accountSharingId;
    }

    public void setAccountSharingId(String accountSharingId) {
        this.accountSharingId = accountSharingId;
    }

    @Override
    public String toString() {
        return "GameAccountsDto{" +
                "userDto=" + userDto +
                ", gameAccounts=" + gameAccounts +
                ", channel=" + channel +
                ", adId='" + adId + '\'' +
                ", ticket='" + ticket + '\'' +
                '}';
    }
}
