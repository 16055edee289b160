/*
 * Immutable time span given by a start time, an end time and an int level, with three int mode
 * constants declared alongside.
 */
package com.tuya.smart.common;

public class TimeRange {
    
    // ===== 模式常量 =====
    public static final int MODE_OFF = 0;
    
    public static final int MODE_ON = 1;
    
    public static final int MODE_AUTO = 2;
    
    /**
     * TimeRange 构造函数，创建时间范围对象
     * 
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param level 级别或模式
     */
    public TimeRange(long startTime, long endTime, int level) {
        // Values are stored as given: there is no check that startTime precedes endTime or that
        // level is one of the mode constants.
        this.startTime = startTime;
        this.endTime = endTime;
        this.level = level;
    }

    // ===== 字段定义 =====
    /** 时间范围的开始时间 */
    private final long startTime;
    
    /** 时间范围的结束时间 */
    private final long endTime;
    
    /** 级别或模式 */
    private final int level;

    /**
     * 获取结束时间
     * 
     * @return 结束时间
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * 获取开始时间
     * 
     * @return 开始时间
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * 获取级别或模式
     * 
     * @return 级别或模式
     */
    public int getLevel() {
        return level;
    }
}
