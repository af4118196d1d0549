/*
 * Carries a reserve id, the id, name and Pkg fields of a "from" entity, the id, version code,
 * type, Pkg and name of a "to" entity, and an int type, all as a plain mutable bean. Callers fill
 * it through setters and read it through getters. No method checks or derives anything, so each
 * field keeps its Java default (0 or null) until it is set. The fields are tagged for protostuff
 * encoding. Unlike the classes in the sell package, it does not implement Serializable.
 */
package com.heytap.cdo.common.domain.dto.reserve;

import io.protostuff.Tag;

public class ReserveMapperDto
{
    /**
     * Protostuff identifies each field by its tag number, not by its name or position. Renaming a
     * field is harmless on the wire, but renumbering or reusing a tag breaks reading of data
     * written with the old numbering.
     */
    @Tag(1)
    private long reserveId;
    @Tag(2)
    private long fromEntityId;
    @Tag(3)
    private String fromEntityPkg;
    @Tag(4)
    private String fromEntityName;
    @Tag(5)
    private long toEntityId;
    @Tag(6)
    private int toEntityVersionCode;
    /**
     * Declared as long, while the type field at tag 10 is an int, so the two do not share a range.
     */
    @Tag(7)
    private long toEntityType;
    @Tag(8)
    private String toEntityPkg;
    @Tag(9)
    private String toEntityName;
    @Tag(10)
    private int type;

    public long getReserveId() {
        return reserveId;
    }

    public void setReserveId(long reserveId) {
        this.reserveId = reserveId;
    }

    public long getFromEntityId() {
        return fromEntityId;
    }

    public void setFromEntityId(long fromEntityId) {
        this.fromEntityId = fromEntityId;
    }

    public String getFromEntityPkg() {
        return fromEntityPkg;
    }

    public void setFromEntityPkg(String fromEntityPkg) {
        this.fromEntityPkg = fromEntityPkg;
    }

    public String getFromEntityName() {
        return fromEntityName;
    }

    public void setFromEntityName(String fromEntityName) {
        this.fromEntityName = fromEntityName;
    }

    public long getToEntityId() {
        return toEntityId;
    }

    public void setToEntityId(long toEntityId) {
        this.toEntityId = toEntityId;
    }

    public int getToEntityVersionCode() {
        return toEntityVersionCode;
    }

    public void setToEntityVersionCode(int toEntityVersionCode) {
        this.toEntityVersionCode = toEntityVersionCode;
    }

    public long getToEntityType() {
        return toEntityType;
    }

    public void setToEntityType(long toEntityType) {
        this.toEntityType = toEntityType;
    }

    public String getToEntityPkg() {
        return toEntityPkg;
    }

    public void setToEntityPkg(String toEntityPkg) {
        this.toEntityPkg = toEntityPkg;
    }

    public String getToEntityName() {
        return toEntityName;
    }

    public void setToEntityName(String toEntityName) {
        this.toEntityName = toEntityName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a one-line debug string listing all ten fields in tag order. String fields are
     * wrapped in single quotes, and a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "ReserveMapperDto{" +
                "reserveId=" + reserveId +
                ", fromEntityId=" + fromEntityId +
                ", fromEntityPkg='" + fromEntityPkg + '\'' +
                ", fromEntityName='" + fromEntityName + '\'' +
                ", toEntityId=" + toEntityId +
                ", toEntityVersionCode=" + toEntityVersionCode +
                ", toEntityType=" + toEntityType +
                ", toEntityPkg='" + toEntityPkg + '\'' +
                ", toEntityName='" + toEntityName + '\'' +
                ", type=" + type +
                '}';
    }
}
