/*
 * Bundles a thread id, a cover, two introduction texts, a list of InventoryMetaDto entries and a
 * color setting into one protostuff-tagged object. It is filled only through setters. It declares
 * no equals, so two instances compare by identity.
 */
package com.heytap.cdo.tribe.domain.dto.inventory;

import io.protostuff.Tag;

import java.util.List;

public class ThreadGameInventoryDto {

    @Tag(1)
    private long tid;
    @Tag(2)
    private String cover;
    @Tag(3)
    private String gameThreadIntroduction;
    @Tag(4)
    private String authorIntroduction;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference.
     * Changes made through either side are therefore visible to the other. The field is null until
     * it is set.
     */
    @Tag(5)
    private List<InventoryMetaDto> inventoryMetaDtos;
    @Tag(6)
    private InventoryColorDto inventoryColorDto;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getGameThreadIntroduction() {
        return gameThreadIntroduction;
    }

    public void setGameThreadIntroduction(String gameThreadIntroduction) {
        this.gameThreadIntroduction = gameThreadIntroduction;
    }

    public String getAuthorIntroduction() {
        return authorIntroduction;
    }

    public void setAuthorIntroduction(String authorIntroduction) {
        this.authorIntroduction = authorIntroduction;
    }

    public List<InventoryMetaDto> getInventoryMetaDtos() {
        return inventoryMetaDtos;
    }

    public void setInventoryMetaDtos(List<InventoryMetaDto> inventoryMetaDtos) {
        this.inventoryMetaDtos = inventoryMetaDtos;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public InventoryColorDto getInventoryColorDto() {
        return inventoryColorDto;
    }

    public void setInventoryColorDto(InventoryColorDto inventoryColorDto) {
        this.inventoryColorDto = inventoryColorDto;
    }
}
