/*
 * Plain data holder for one thread's detail: an id, a summary object, text content, lists of
 * resources, related threads, activities and strategy pages, and several int or boolean flags.
 * Each field carries a protostuff @Tag, so the tag numbers rather than field order identify values
 * when serialized. The getters and setters only read and assign the fields, and lists are stored
 * by reference.
 */
package com.heytap.cdo.tribe.domain.dto;

import io.protostuff.Tag;

import java.util.List;

public class ThreadDetailDto {

    /**
     * Tags run 1 to 12 without gaps. A new field needs an unused number, and renumbering an
     * existing one would stop previously serialized data from mapping to it.
     */
    @Tag(1)
    private long id;

    @Tag(2)
    private ThreadSummaryDto threadSummary;

    @Tag(3)
    private String content;

    @Tag(4)
    private String sourceName;

    @Tag(5)
    private boolean moderator;

    @Tag(6)
    private List<ThreadResourceDto> threadResourceDtoList;

    /**
     * Stored as an int rather than a boolean, so any integer passes through unchanged; nothing in
     * this class gives meaning to particular values.
     */
    @Tag(7)
    private int isRelateGame;

    @Tag(8)
    private int isMyThreads;

    @Tag(9)
    private List<ThreadRelateDto> threadRelateDtoList;

    @Tag(10)
    private List<ActivityDto> activityDtoList;

    /**
     * Holds the same element type as threadRelateDtoList but is a separate list under tag 11, so
     * setting one never affects the other.
     */
    @Tag(11)
    private List<ThreadRelateDto> strategyPages;
    /**
     * 点赞状态
     */
    @Tag(12)
    private int praiseStatus;

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public List<ThreadRelateDto> getStrategyPages() {
        return strategyPages;
    }

    public void setStrategyPages(List<ThreadRelateDto> strategyPages) {
        this.strategyPages = strategyPages;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ThreadSummaryDto getThreadSummary() {
        return threadSummary;
    }

    public void setThreadSummary(ThreadSummaryDto threadSummary) {
        this.threadSummary = threadSummary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public boolean isModerator() {
        return moderator;
    }

    public void setModerator(boolean moderator) {
        this.moderator = moderator;
    }

    public int getIsRelateGame() {
        return isRelateGame;
    }

    public void setIsRelateGame(int isRelateGame) {
        this.isRelateGame = isRelateGame;
    }

    public List<ThreadResourceDto> getThreadResourceDtoList() {
        return threadResourceDtoList;
    }

    public void setThreadResourceDtoList(
            List<ThreadResourceDto> threadResourceDtoList) {
        this.threadResourceDtoList = threadResourceDtoList;
    }

    public int getIsMyThreads() {
        return isMyThreads;
    }

    public void setIsMyThreads(int isMyThreads) {
        this.isMyThreads = isMyThreads;
    }

    public List<ThreadRelateDto> getThreadRelateDtoList() {
        return threadRelateDtoList;
    }

    public void setThreadRelateDtoList(
            List<ThreadRelateDto> threadRelateDtoList) {
        this.threadRelateDtoList = threadRelateDtoList;
    }

    public List<ActivityDto> getActivityDtoList() {
        return activityDtoList;
    }

    public void setActivityDtoList(List<ActivityDto> activityDtoList) {
        this.activityDtoList = activityDtoList;
    }

    /**
     * Builds a one-line dump of all twelve fields. Lists and the summary are rendered through
     * their own toString, and null fields print as "null".
     */
    @Override
    public String toString() {
        return "ThreadDetailDto{" +
                "id=" + id +
                ", threadSummary=" + threadSummary +
                ", content='" + content + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", moderator=" + moderator +
                ", threadResourceDtoList=" + threadResourceDtoList +
                ", isRelateGame=" + isRelateGame +
                ", isMyThreads=" + isMyThreads +
                ", threadRelateDtoList=" + threadRelateDtoList +
                ", activityDtoList=" + activityDtoList +
                ", strategyPages=" + strategyPages +
                ", praiseStatus=" + praiseStatus +
                '}';
    }
}
