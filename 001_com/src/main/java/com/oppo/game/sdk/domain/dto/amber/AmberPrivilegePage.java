/*
 * Bundles a hasNew flag, a list of NewAmberPrivilegesDto entries and a zone into one protostuff
 * message with getters and setters and no toString.
 */
package com.oppo.game.sdk.domain.dto.amber;

import io.protostuff.Tag;

import java.util.List;

public class AmberPrivilegePage {

    @Tag(1)
    private boolean hasNew;

    @Tag(2)
    private List<NewAmberPrivilegesDto> privileges;

    /**
     * Boxed Integer, so it can be null when unset, unlike hasNew, which reads false.
     */
    @Tag(3)
    private Integer zone;

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(final boolean hasNew) {
        this.hasNew = hasNew;
    }

    public List<NewAmberPrivilegesDto> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(final List<NewAmberPrivilegesDto> privileges) {
        this.privileges = privileges;
    }

    public Integer getZone() {
        return zone;
    }

    public void setZone(final Integer zone) {
        this.zone = zone;
    }
}
