/*
 * Links a reservation id to a source entity (id, package, name) and a target entity (id, version
 * code, type, package, name), plus an int type, as a protostuff message with tags 1 to 10.
 * ResourceReserveDto embeds one under its tag 104 and prints it through this toString.
 */
package com.oppo.cdo.common.domain.dto.reserve;

import io.protostuff.Tag;

public class ReserveMapperDto {
    /**
     * Primitive fields read back as 0 when unset, so a zero id cannot be told apart from a missing
     * one.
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
     * Declared long, and a separate value from the int type field at tag 10.
     */
    @Tag(7)
    private long toEntityType;
    @Tag(8)
    private String toEntityPkg;
    @Tag(9)
    private String toEntityName;
    /**
     * Tag numbers are each field's identity on the wire. Renaming a field is harmless, but
     * renumbering breaks messages already exchanged.
     */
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
     * Wraps the four string fields in single quotes and prints numbers bare, so a null string
     * appears as 'null'. Every field of this class is listed.
     */
    @Override
    public String toString() {
        return "ReserveMapperDto{"+
                "reserveId="+reserveId+
                ", fromEntityId="+fromEntityId+
                ", fromEntityPkg='"+fromEntityPkg+'\''+
                ", fromEntityName='"+fromEntityName+'\''+
                ", toEntityId="+toEntityId+
                ", toEntityVersionCode="+toEntityVersionCode+
                ", toEntityType="+toEntityType+
                ", toEntityPkg='"+toEntityPkg+'\''+
                ", toEntityName='"+toEntityName+'\''+
                ", type="+type+
                '}';
    }
}
