package com.syteno.stencil.bean;

/**
 * An item of a room's device list that can be refreshed in place from a newer copy.
 */
public interface IDevUIBean<T> {

    String getId();

    void updateByOther(T other);

    T getCopy();
}
