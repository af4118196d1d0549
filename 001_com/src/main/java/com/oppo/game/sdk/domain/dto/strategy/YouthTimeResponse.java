/*
 * Extends ResultDto with two longs at tags 11 and 12, a package play time and a server time, each
 * 0 when not sent. This class does not fix their units.
 */
package com.oppo.game.sdk.domain.dto.strategy;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class YouthTimeResponse extends ResultDto {
    @Tag(11)
    private long pkgPlayTime;
    @Tag(12)
    private long serverTime;

    public long getPkgPlayTime() {
        return pkgPlayTime;
    }

    public void setPkgPlayTime(long pkgPlayTime) {
        this.pkgPlayTime = pkgPlayTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
