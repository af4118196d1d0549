/*
 * Stand-in for the upgrade server's DTO library (outside code): the server's answer to an
 * upgrade check, the list of upgrades it offers.
 */
package com.heytap.whoops.domain.dto;

import java.util.List;

public class UpgradeWrapDto {
    private List<UpgradeDto> upgrades;

    public List<UpgradeDto> getUpgrades() { return upgrades; }
    public void setUpgrades(List<UpgradeDto> upgrades) { this.upgrades = upgrades; }
}
