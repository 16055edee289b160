package com.tuya.smart.common;

/**
 * 日志表合约类
 * 定义日志表的表名、列名和创建表的 SQL 语句
 * 集中管理数据库表结构定义，便于维护和修改
 */
public class LogTableContract {
    /** 表名 */
    public static final String TABLE_NAME = "table_l";

    /** 主键 ID 列 */
    public static final String COLUMN_ID = "id";

    /** 事件 ID 列 */
    public static final String COLUMN_EVENT_ID = "eventId";

    /** 日志内容列 */
    public static final String COLUMN_LOG = "log";

    /** 时间戳列 */
    public static final String COLUMN_TIMESTAMP = "timestamp";

    /** 创建表的 SQL 语句 */
    public static final String CREATE_TABLE_SQL =
        "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
        COLUMN_ID + " INTEGER PRIMARY KEY," +
        COLUMN_EVENT_ID + " text DEFAULT ''," +
        COLUMN_TIMESTAMP + " INTEGER  DEFAULT 0," +
        COLUMN_LOG + " text DEFAULT '');";
}
