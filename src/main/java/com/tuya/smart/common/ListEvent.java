/*
 * Event with a tag and two string lists, all fixed at construction. The lists are stored and
 * returned as given, so their contents can still change.
 */
package com.tuya.smart.common;

import java.util.List;

public class ListEvent {
    private final String tag;
    private final List<String> firstList;
    private final List<String> secondList;
    public ListEvent(String tag, List<String> firstList, List<String> secondList) {
        this.tag = tag;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    public String getTag() {
        return this.tag;
    }

    public List<String> getFirstList() {
        return firstList;
    }

    public List<String> getSecondList() {
        return secondList;
    }
}
