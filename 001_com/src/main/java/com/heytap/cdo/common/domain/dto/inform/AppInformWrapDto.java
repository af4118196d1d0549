/*
 * Wraps a list of push notices so several can be sent as one protostuff message under tag 1.
 */
package com.heytap.cdo.common.domain.dto.inform;

import io.protostuff.Tag;

import java.util.List;

/**
 * 应用推送 传输类
 */
public class AppInformWrapDto {

    /**
     * May be null or empty; the list is stored and returned by reference.
     */
    @Tag(1)
    private List<AppInformDto> informDtos;


    public List<AppInformDto> getInformDtos() {
        return informDtos;
    }

    public void setInformDtos(List<AppInformDto> informDtos) {
        this.informDtos = informDtos;
    }

    @Override
    public String toString() {
        return "AppInformWrapDto{" +
                "informDtos=" + informDtos +
                '}';
    }
}
