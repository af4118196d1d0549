/*
 * Groups the ladder entries, the level bands and a rule text into one protostuff message, with
 * accessors and a toString that prints both lists element by element.
 */
package com.oppo.game.sdk.domain.dto.amber;

import io.protostuff.Tag;

import java.util.List;

public class AmberLevelMsg {

    @Tag(1)
    private List<AmberLadderDetail> amberLadderDetails;

    @Tag(2)
    private List<AmberLevelDetail> amberLevelDetails;

    @Tag(3)
    private String amberLevelRule;

    public List<AmberLadderDetail> getAmberLadderDetails() {
        return amberLadderDetails;
    }

    /**
     * Setters keep the list passed in rather than a copy, so a caller who later edits that list
     * changes this object too, and a null list stays null.
     */
    public void setAmberLadderDetails(final List<AmberLadderDetail> amberLadderDetails) {
        this.amberLadderDetails = amberLadderDetails;
    }

    public List<AmberLevelDetail> getAmberLevelDetails() {
        return amberLevelDetails;
    }

    public void setAmberLevelDetails(final List<AmberLevelDetail> amberLevelDetails) {
        this.amberLevelDetails = amberLevelDetails;
    }

    public String getAmberLevelRule() {
        return amberLevelRule;
    }

    public void setAmberLevelRule(final String amberLevelRule) {
        this.amberLevelRule = amberLevelRule;
    }

    @Override
    public String toString() {
        return "AmberLevelMsg{" +
                "amberLadderDetails=" + amberLadderDetails +
                ", amberLevelDetails=" + amberLevelDetails +
                ", amberLevelRule='" + amberLevelRule + '\'' +
                '}';
    }
}
