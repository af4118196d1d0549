/*
 * Wraps a list of AmberPrivilege entries under protostuff tag 1; the getter returns the stored
 * list itself, which is null until set.
 */
package com.oppo.game.sdk.domain.dto.amber;

import io.protostuff.Tag;

import java.util.List;

public class AmberPrivilegeMsg {
    @Tag(1)
    private List<AmberPrivilege> amberPrivilegeList;

    public List<AmberPrivilege> getAmberPrivilegeList() {
        return amberPrivilegeList;
    }

    public void setAmberPrivilegeList(List<AmberPrivilege> amberPrivilegeList) {
        this.amberPrivilegeList = amberPrivilegeList;
    }
}
