/*
 * Lists three protocol types with integer codes 1, 2 and 3 and descriptions, and can report the
 * set of all codes.
 */
package com.heytap.cdo.common.domain.dto.privacy;

import java.util.HashSet;
import java.util.Set;

public enum ProtocolTypeEnum {

    BASIC(1, "基本功能协议"),
    EXTEND(2, "扩展功能协议"),
    FULL(3, "完整功能协议");


    private int type;
    private String desc;

    ProtocolTypeEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Builds a new HashSet on each call, here {1, 2, 3}, so a caller may modify the returned set
     * without affecting the enum or later calls.
     */
    public static Set<Integer> getTypes() {
        Set<Integer> set = new HashSet<>();
        ProtocolTypeEnum[] ptes = ProtocolTypeEnum.values();
        for (ProtocolTypeEnum pte : ptes) {
            set.add(pte.type);
        };
        return set;
    }
}
