package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;
import java.util.Map;

/**
 * The player's role as the game reports it: game, server, realm, role, level (grade), chapter
 * and extra numbers.
 */
public class ReportUserGameInfoParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String gameId;
    private String service;
    private String role;
    private String grade;
    private String realmId;
    private String chapter;
    private Map<String, Number> ext;

    public String getGameId() {
        return gameId;
    }

    public String getService() {
        return service;
    }

    public String getRole() {
        return role;
    }

    public String getGrade() {
        return grade;
    }

    public String getRealmId() {
        return realmId;
    }

    public String getChapter() {
        return chapter;
    }

    public Map<String, Number> getExt() {
        return ext;
    }
}
