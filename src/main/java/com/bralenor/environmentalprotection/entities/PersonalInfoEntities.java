/*
 * Carries personal-center data on top of the fields inherited from Result. It holds four int
 * fields and three strings, exposed through plain getters and setters with no checks or
 * conversion.
 */
package com.bralenor.environmentalprotection.entities;

public class PersonalInfoEntities extends Result {

    /**
     * An unset int reads as 0 and an unset string as null, so a 0 here can mean either zero or
     * never set.
     */
    private int detail,life,notify,business;
    private String businfo;
    private String havepay;
    private String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getHavepay() {
        return havepay;
    }

    public void setHavepay(String havepay) {
        this.havepay = havepay;
    }

    public int getDetail() {
        return detail;
    }

    public void setDetail(int detail) {
        this.detail = detail;
    }

    public int getLife() {
        return life;
    }

    public void setLife(int life) {
        this.life = life;
    }

    public int getNotify() {
        return notify;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

    public int getBusiness() {
        return business;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    public String getBusinfo() {
        return businfo;
    }

    public void setBusinfo(String businfo) {
        this.businfo = businfo;
    }
}
