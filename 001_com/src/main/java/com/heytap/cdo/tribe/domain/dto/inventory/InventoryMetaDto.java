/*
 * Holds one game entry of an inventory: app id, package name, recommend reason, game type and an
 * attached thread resource. Every field carries a protostuff @Tag, so serialized data is matched
 * by tag number, not by field name. Instances start empty or with id and package name, and the
 * setters fill in the rest.
 */
package com.heytap.cdo.tribe.domain.dto.inventory;

import com.heytap.cdo.tribe.domain.dto.ThreadResourceDto;

import io.protostuff.Tag;

import java.util.Objects;

public class InventoryMetaDto {

    /**
     * Tag numbers fix each field's position in serialized form, so changing or reusing one stops
     * earlier data from reading back correctly.
     */
    @Tag(1)
    private long appId;
    @Tag(2)
    private String gamePackageName;
    @Tag(3)
    private String recommendReason;
    @Tag(4)
    private int gameType;
    @Tag(5)
    private ThreadResourceDto threadResourceDto;

    public InventoryMetaDto() {
    }

    public InventoryMetaDto(long appId, String gamePackageName) {
        this.appId = appId;
        this.gamePackageName = gamePackageName;
    }

    public ThreadResourceDto getThreadResourceDto() {
        return threadResourceDto;
    }

    public void setThreadResourceDto(ThreadResourceDto threadResourceDto) {
        this.threadResourceDto = threadResourceDto;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getGamePackageName() {
        return gamePackageName;
    }

    public void setGamePackageName(String gamePackageName) {
        this.gamePackageName = gamePackageName;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InventoryMetaDto that = (InventoryMetaDto) o;
        // Two entries are equal only when all five fields match, with null-safe comparison for the
        // object fields.
        return appId == that.appId && gameType == that.gameType && Objects.equals(gamePackageName, that.gamePackageName) && Objects.equals(recommendReason, that.recommendReason) && Objects.equals(threadResourceDto, that.threadResourceDto);
    }

    @Override
    public int hashCode() {
        // The hash uses only appId and gamePackageName. This stays consistent with equals because
        // equal objects always share those two values. Entries that differ only in reason, type or
        // resource land in the same bucket but remain unequal.
        return Objects.hash(appId, gamePackageName);
    }
}
