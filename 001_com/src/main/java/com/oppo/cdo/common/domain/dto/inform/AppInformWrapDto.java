/*
 * Wraps a list of AppInformDto under protostuff tag 1; the list reference is kept as passed, and
 * toString prints each element's own toString.
 */
package com.oppo.cdo.common.domain.dto.inform;

import io.protostuff.Tag;

import java.util.List;

public class AppInformWrapDto {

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
        return "AppInformWrapDto{" + "informDtos=" + informDtos + '}';
    }
}
