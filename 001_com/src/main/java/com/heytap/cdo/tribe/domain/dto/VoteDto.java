/*
 * Protostuff-tagged holder for a vote: an id, its list of options, a deadline, a type and a count,
 * each exposed through getters and setters that read and assign the field directly.
 */
package com.heytap.cdo.tribe.domain.dto;

import io.protostuff.Tag;

import java.util.List;

public class VoteDto {

    @Tag(1)
    private long id;

    /**
     * The setter assigns the caller's list without copying it, and the getter returns that same
     * reference, so later changes to the list are visible here.
     */
    @Tag(2)
    private List<VoteOptionDto> voteOptions;

    /**
     * Kept as a raw long; this class does no conversion and no comparison with the current time.
     */
    @Tag(3)
    private long deadline;

    @Tag(4)
    private int type;

    @Tag(5)
    private long num;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<VoteOptionDto> getVoteOptions() {
        return voteOptions;
    }

    public void setVoteOptions(List<VoteOptionDto> voteOptions) {
        this.voteOptions = voteOptions;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    @Override
    public String toString() {
        return "VoteDto{" +
                "id=" + id +
                ", voteOptions=" + voteOptions +
                ", deadline=" + deadline +
                ", type=" + type +
                '}';
    }
}
