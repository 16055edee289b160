/*
 * Stores and reads log entries in the log table. Every method is static synchronized, so calls on
 * this class run one at a time. Each call takes the shared connection from DatabaseHelper and
 * releases it in finally, which returns the open count to its earlier value. Failures are caught
 * and printed: inserts then report -1, and queries return whatever was read but never null.
 */
package com.tuya.smart.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class LogDao {
    
    // 操作结果码常量
    public static final int RESULT_OK = 0;   // 操作成功
    /**
     * This is also the value SQLiteDatabase.insert itself returns when a row cannot be written, so
     * -1 means failure from either source.
     */
    public static final int RESULT_ERROR = -1;  // 操作失败
    
    /**
     * 插入单条日志
     * 
     * @param entity 日志对象
     * @return 新插入行的 ID，失败返回 -1
     */
    public static synchronized long insertLog(LogEntry entity) {
        long insertResult = RESULT_ERROR;  // 默认失败
        ContentValues values = toContentValues(entity);  // 转换为数据库值对象
        // The connection is acquired before try so releaseDatabase runs only after a successful
        // getDatabase; a null entity fails in toContentValues before any connection is counted.
        SQLiteDatabase database = DatabaseHelper.getInstance().getDatabase();  // 获取数据库连接

        try {
            insertResult = database.insert(LogTableContract.TABLE_NAME, null, values);  // 执行插入
        } catch (Exception e) {
            e.printStackTrace();  // 打印异常信息
        } finally {
            DatabaseHelper.getInstance().releaseDatabase();  // 确保数据库连接被释放
        }

        return insertResult;
    }

    /**
     * 批量插入多条日志
     * 使用事务确保批量操作的原子性和性能
     * 
     * @param logs 日志列表
     * @return 各次插入返回值之和，失败返回 -1
     */
    public static synchronized long insertLogs(List<LogEntry> logs) {
        // The result adds up the row ids that insert returns rather than counting rows: new rows 5
        // and 6 give 11, and an empty list gives 0.
        long totalRows = RESULT_OK;  // 初始为 0
        SQLiteDatabase database = DatabaseHelper.getInstance().getDatabase();

        // The transaction begins outside try so endTransaction in finally always pairs with it. If
        // any insert throws, setTransactionSuccessful is skipped and every row of the batch is
        // rolled back.
        database.beginTransaction();  // 开始事务
        try {
            for (LogEntry entity : logs) {
                ContentValues values = toContentValues(entity);  // 转换为数据库值对象
                totalRows += database.insert(LogTableContract.TABLE_NAME, null, values);  // 执行插入并累加返回值
            }
            database.setTransactionSuccessful();  // 标记事务成功
        } catch (Exception e) {
            // This is also reached for a null list, whose iteration throws inside try.
            totalRows = RESULT_ERROR;  // 标记失败
            e.printStackTrace();  // 打印异常信息
        } finally {
            database.endTransaction();  // 结束事务
            DatabaseHelper.getInstance().releaseDatabase();  // 释放数据库连接
        }

        return totalRows;
    }

    /**
     * 查询所有日志（按时间戳升序排列）
     * 
     * @return 日志列表
     */
    public static synchronized ArrayList<LogEntry> queryAllAsc() {
        SQLiteDatabase database = DatabaseHelper.getInstance().getDatabase();
        // The list is created before try so an exception still returns an empty or partly filled
        // list rather than null.
        ArrayList<LogEntry> logs = new ArrayList<>();  // 初始化日志列表

        try {
            // 执行查询，按时间戳升序排列
            Cursor cursor = database.rawQuery(
                "SELECT * FROM " + LogTableContract.TABLE_NAME + " ORDER BY timestamp ASC",
                null
            );
            // 遍历所有查询结果
            if (cursor.moveToFirst()) {
                // moveToFirst is false for an empty table, so the loop never reads a row that does
                // not exist.
                do {
                    logs.add(cursorToLog(cursor));  // 转换游标为日志对象并添加到列表
                } while (cursor.moveToNext());
            }
            // 关闭游标
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();  // 打印异常信息
        } finally {
            DatabaseHelper.getInstance().releaseDatabase();  // 释放数据库连接
        }

        return logs;
    }

    /**
     * 查询所有日志（按时间戳降序排列）
     * 
     * @return 日志列表
     */
    public static synchronized ArrayList<LogEntry> queryAllDesc() {
        SQLiteDatabase database = DatabaseHelper.getInstance().getDatabase();
        ArrayList<LogEntry> logs = new ArrayList<>();  // 初始化日志列表

        try {
            // 执行查询，按时间戳降序排列
            Cursor cursor = database.rawQuery(
                "SELECT * FROM " + LogTableContract.TABLE_NAME + " ORDER BY timestamp DESC",
                null
            );
            // 遍历所有查询结果
            if (cursor.moveToFirst()) {
                do {
                    logs.add(cursorToLog(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.getInstance().releaseDatabase();
        }

        return logs;
    }
    
    /**
     * 使用自定义 SQL 查询日志
     * 
     * @param sql SQL 查询语句
     * @return 日志列表
     */
    public static synchronized ArrayList<LogEntry> queryBySql(String sql) {
        SQLiteDatabase database = DatabaseHelper.getInstance().getDatabase();
        ArrayList<LogEntry> logs = new ArrayList<>();

        try {
            // The SQL runs as given with no bound arguments. Its rows must include the id,
            // eventId, timestamp and log columns under those names, since cursorToLog looks each
            // one up by name.
            Cursor cursor = database.rawQuery(sql, null);  // 执行自定义 SQL 查询
            try {
                if (cursor.moveToFirst()) {  // 移动到第一行
                    do {
                        logs.add(cursorToLog(cursor));  // 转换游标为日志对象并添加到列表
                    } while (cursor.moveToNext());  // 移动到下一行
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();  // 打印异常信息
        } finally {
            DatabaseHelper.getInstance().releaseDatabase();  // 释放数据库连接
        }

        return logs;
    }

    /**
     * 将数据库游标转换为日志对象
     * 从游标中提取各个字段的值并设置到日志对象中
     * 
     * @param cursor 数据库游标
     * @return 日志对象
     */
    private static LogEntry cursorToLog(Cursor cursor) {
        LogEntry entity = new LogEntry();
        entity.setId(Long.valueOf((long) cursor.getInt(cursor.getColumnIndex(LogTableContract.COLUMN_ID))));  // 设置日志 ID
        entity.setEventId(cursor.getString(cursor.getColumnIndex(LogTableContract.COLUMN_EVENT_ID)));  // 设置事件 ID
        entity.setTimestamp(cursor.getLong(cursor.getColumnIndex(LogTableContract.COLUMN_TIMESTAMP)));  // 设置时间戳
        entity.setLog(cursor.getString(cursor.getColumnIndex(LogTableContract.COLUMN_LOG)));  // 设置日志内容
        return entity;
    }

    /**
     * 将日志对象转换为 ContentValues
     * 用于数据库插入操作
     * 只添加非空字段，避免插入空值
     * 
     * @param entity 日志对象
     * @return ContentValues 对象
     */
    private static ContentValues toContentValues(LogEntry entity) {
        // Only set fields are written. For example, an entry holding just log text yields one
        // value, and the new row gets an assigned id, an eventId of '' and a timestamp of 0 from
        // the column defaults.
        ContentValues values = new ContentValues();
        if (entity.getId() != null) {
            // A null id leaves the INTEGER PRIMARY KEY to SQLite, which assigns the next rowid; an
            // id already in the table makes insert fail and return -1.
            values.put(LogTableContract.COLUMN_ID, entity.getId());  // 添加 ID
        }

        if (entity.getLog() != null) {
            values.put(LogTableContract.COLUMN_LOG, entity.getLog());  // 添加日志内容
        }

        // Omitting 0 changes nothing stored, since the column default is also 0.
        if (0 != entity.getTimestamp()) {
            values.put(LogTableContract.COLUMN_TIMESTAMP, entity.getTimestamp());  // 添加时间戳
        }

        if (entity.getEventId() != null) {
            values.put(LogTableContract.COLUMN_EVENT_ID, entity.getEventId());  // 添加事件 ID
        }
        return values;
    }
}
