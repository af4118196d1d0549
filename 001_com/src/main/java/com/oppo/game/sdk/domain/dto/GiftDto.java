/*
 * Describes one gift entry with ten protostuff fields at tags 1 to 10: ints for id, canExchange,
 * remain, price and isVip, a long validTime, and strings for content, url, name and instructions.
 * Primitive fields read as 0 when unset, and strings read as null.
 */
package com.oppo.game.sdk.domain.dto;

import io.protostuff.Tag;

public class GiftDto {
    /**
     * Each tag number, not the field name, identifies a field in the encoded bytes, so changing a
     * tag breaks reading data written with the old one.
     */
    @Tag(1)
    private int id;
    /**
     * canExchange and isVip are plain ints, not booleans, so they can hold any int value.
     */
    @Tag(2)
    private int canExchange;
    @Tag(3)
    private int remain;
    @Tag(4)
    private String content;
    @Tag(5)
    private String url;
    @Tag(6)
    private String name;
    @Tag(7)
    private int price;
    @Tag(8)
    private long validTime;
    @Tag(9)
    private String instructions;
    @Tag(10)
    private int isVip;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCanExchange() {
        return canExchange;
    }

    public void setCanExchange(int canExchange) {
        this.canExchange = canExchange;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }
}
