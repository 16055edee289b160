/*
 * Wraps one statistics record with a numeric type tag chosen from the record's runtime class.
 */
package com.tuya.smart.stat.bean;

public class Data<T> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_EVENT = 2;
    private static final int TYPE_LOG = 3;
    private static final int TYPE_CARSH = 4;

    private int type;
    private T data;

    /**
     * An Event gets the event tag and a FileHeader gets the header tag. Any other class, or null
     * (instanceof is false for null), throws IllegalArgumentException before the field is set.
     */
    public Data(T data) {
        if (data instanceof Event) {
            type = TYPE_EVENT;
        } else if (data instanceof FileHeader) {
            type = TYPE_HEADER;
        } else {
            throw new IllegalArgumentException("不支持的数据类型");
        }
        this.data = data;
    }
}
