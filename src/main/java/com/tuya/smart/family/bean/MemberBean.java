/*
 * Plain mutable holder for one family member's fields, read and written through getters and
 * setters. It is Serializable, so it can be written with Java serialization, for example as an
 * Intent extra.
 */
package com.tuya.smart.family.bean;

import java.io.Serializable;

/** A member of a family as the family pages show it. */
public class MemberBean implements Serializable {

    /**
     * The family the member belongs to; AddMemberController fills it from the page's homeId.
     */
    private long homeId;
    /**
     * FamilyMemberController hands this id to its presenter, and copy() carries it into every
     * change request.
     */
    private long memberId;
    private String memberName;
    private String account;
    private String countryCode;
    /**
     * FamilyMemberController sets this to the uploaded picture's file name before sending the
     * change.
     */
    private String headUrl;
    private String uid;
    /**
     * FamilyMemberController changes this only after the server confirms a switch.
     */
    private boolean admin;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
}
