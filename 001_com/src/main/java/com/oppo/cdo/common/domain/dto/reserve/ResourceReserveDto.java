/*
 * Reservation of a resource. It extends BaseReserveDto with the resource itself, beta and remind
 * type codes, a ReserveMapperDto and a service time, all tagged from 101, above the base tags.
 */
package com.oppo.cdo.common.domain.dto.reserve;

import com.oppo.cdo.common.domain.dto.ResourceDto;

import io.protostuff.Tag;

public class ResourceReserveDto extends BaseReserveDto {
    @Tag(101)
    private ResourceDto resourceDto;
    @Tag(102)
    private int betaType;
    @Tag(103)
    private int remindType;
    /**
     * Nested message that is null when absent. Its fields serialize inside this one under their
     * own tags 1 to 10.
     */
    @Tag(104)
    private ReserveMapperDto reserveMapperDto;
    /**
     * Primitive long, so an unset service time reads as 0.
     */
    @Tag(105)
    private long serviceTime;

    public ResourceDto getResourceDto() {
        return resourceDto;
    }

    public void setResourceDto(ResourceDto resourceDto) {
        this.resourceDto = resourceDto;
    }

    public int getBetaType() {
        return betaType;
    }

    public void setBetaType(int betaType) {
        this.betaType = betaType;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public ReserveMapperDto getReserveMapperDto() {
        return reserveMapperDto;
    }

    public void setReserveMapperDto(ReserveMapperDto reserveMapperDto) {
        this.reserveMapperDto = reserveMapperDto;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * Prints nested objects through their own toString and omits every inherited field, such as
     * reserveId and ext.
     */
    @Override
    public String toString() {
        return "ResourceReserveDto{"+
                "resourceDto="+resourceDto+
                ", betaType="+betaType+
                ", remindType="+remindType+
                ", reserveMapperDto="+reserveMapperDto+
                ", serviceTime="+serviceTime+
                '}';
    }
}
