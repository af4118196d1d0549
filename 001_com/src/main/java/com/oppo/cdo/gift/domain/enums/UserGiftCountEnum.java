/*
 * Defines two user gift count kinds, each with a description and an integer id, plus lookups
 * between the two and a helper that collects all ids.
 */
package com.oppo.cdo.gift.domain.enums;

import java.util.HashSet;
import java.util.Set;

public enum UserGiftCountEnum {
    GIFT_RECEIVED("已领取礼包数量类型", 1),
    RECEIVEABLE_UNRECEIVE("已安装可领取但未领取礼包数量类型", 2);

    private String desc;
    private Integer id;

    private UserGiftCountEnum(String desc, Integer id) {
        this.desc = desc;
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns null rather than throwing when no id matches, including a null id, because equals is
     * called on the constant's id and not on the argument.
     */
    public static String getDescById(Integer id) {
        for (UserGiftCountEnum t : UserGiftCountEnum.values()) {
            if (t.getId().equals(id)) {
                return t.getDesc();

            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive match on the description; unmatched or null input gives null.
     */
    public static Integer getIdByDesc(String desc) {
        for (UserGiftCountEnum t : UserGiftCountEnum.values()) {
            if (t.getDesc().equals(desc)) {
                return t.getId();

            }
        }
        return null;
    }

    /**
     * Builds a new mutable set on each call, currently {1, 2}.
     */
    public static Set<Integer> getIds(){
        Set<Integer> ids = new HashSet<Integer>();
        for(UserGiftCountEnum t:UserGiftCountEnum.values()){
            ids.add(t.getId());
        }
        return ids;
    }
}
