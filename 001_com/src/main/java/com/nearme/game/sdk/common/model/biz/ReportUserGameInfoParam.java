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

    /** The game's side builds it; the plug-in reads it through the getters. */
    public ReportUserGameInfoParam(String gameId, String service, String role, String grade,
                                   String realmId, String chapter, Map<String, Number> ext) {
        this.gameId = gameId;
        this.service = service;
        this.role = role;
        this.grade = grade;
        this.realmId = realmId;
        this.chapter = chapter;
        this.ext = ext;
    }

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
