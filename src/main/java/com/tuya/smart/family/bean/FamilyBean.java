/*
 * Carries one family between the family pages as a Serializable intent extra: its home id, name,
 * address with latitude and longitude, and rooms. Pages change its fields in place; the settings
 * page does so with the location result. A bean a page holds therefore shows that page's latest
 * edits.
 */
package com.tuya.smart.family.bean;

import java.io.Serializable;
import java.util.List;

/** A family (home) as the family pages show it: its name, location and rooms. */
public class FamilyBean implements Serializable {

    private long homeId;
    private String familyName;
    private String address;
    /**
     * The settings page stores 0 here when a location result carries no value.
     */
    private double lat;
    private double lon;
    private List<TRoomBean> rooms;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public List<TRoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<TRoomBean> rooms) {
        this.rooms = rooms;
    }
}
