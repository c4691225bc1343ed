/*
 * Holds one tip record: the tipped work's title, the tipper's nickname, the amount and the time,
 * all as strings passed through unchanged.
 */
package com.renrania.app.model;

public class Wallet {
    private String title; // 打赏的作品
    private String userName; // 打赏人
    /**
     * The amount is a String, so any sum or comparison needs a parse first.
     */
    private String cost; // 金额
    private String pettyCreateTime; // 时间

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getPettyCreateTime() {
        return pettyCreateTime;
    }

    public void setPettyCreateTime(String pettyCreateTime) {
        this.pettyCreateTime = pettyCreateTime;
    }
}
