/*
 * Mutable record of one statistics event: the header it belongs to, an event id, a user id, a long
 * value t and a string map of extra attributes. It holds no logic of its own, and Data accepts it
 * and tags it as an event.
 */
package com.tuya.smart.stat.bean;

import java.util.Map;

public class Event {
    private String headerId; //关联文件头header id
    private String eventId;
    private String uid;//用户id
    private long t;
    private Map<String, String> map;

    public Event() {
    }

    public Event(String headerId, String eventId, String uid, long t, Map<String, String> map) {
        this.headerId = headerId;
        this.eventId = eventId;
        this.uid = uid;
        this.t = t;
        this.map = map;
    }

    public String getHeaderId() {
        return headerId;
    }

    public void setHeaderId(String headerId) {
        this.headerId = headerId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map<String, String> getMap() {
        return map;
    }

    /**
     * The map is stored by reference, so later changes the caller makes to it show through getMap.
     */
    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
