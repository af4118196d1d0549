/*
 * Carries a tribe result for the game SDK. On top of the ResultDto base it holds a list of blog
 * entries, a board URL string and one message object, each with a plain getter and setter pair.
 * Protostuff serializes the fields under @Tag numbers 11 to 13.
 */
package com.oppo.game.sdk.domain.dto.tribe;

import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.infoflow.TribeBlogDTO;
import com.oppo.game.sdk.domain.dto.infoflow.TribeMsgDto;

import io.protostuff.Tag;

import java.util.List;

public class TribeResp extends ResultDto {
    @Tag(11)
    private List<TribeBlogDTO> tribeBlogList;

    @Tag(12)
    private String boardUrl;

    @Tag(13)
    private TribeMsgDto tribeMsgDto;

    public List<TribeBlogDTO> getTribeBlogList() {
        return tribeBlogList;
    }

    public void setTribeBlogList(List<TribeBlogDTO> blogList) {
        this.tribeBlogList = blogList;
    }

    public String getBoardUrl() {
        return boardUrl;
    }

    public void setBoardUrl(String boardUrl) {
        this.boardUrl = boardUrl;
    }

    public TribeMsgDto getTribeMsgDto() {
        return tribeMsgDto;
    }

    public void setTribeMsgDto(TribeMsgDto tribeMsgDto) {
        this.tribeMsgDto = tribeMsgDto;
    }

    @Override
    public String toString() {
        // Appends super.toString() after the closing brace so the ResultDto base state is printed
        // too. A null field prints as the text null, and a list prints through its own toString.
        return "TribeResp{" +
                "tribeBlogList=" + tribeBlogList +
                ", boardUrl='" + boardUrl + '\'' +
                ", tribeMsgDto=" + tribeMsgDto +
                "} " + super.toString();
    }
}
