/*
 * Runs schema migration for the log database when DatabaseHelper.onUpgrade passes it the old and
 * new versions.
 */
package com.tuya.smart.common;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库升级帮助类
 * 处理数据库从旧版本到新版本的迁移
 */
public class DatabaseUpgrader {
    /** 日志标签 */
    private final String TAG = "UpgradeHelper";

    /** 数据库连接对象 */
    private SQLiteDatabase database;

    /** 旧版本号 */
    private int oldVersion;

    /** 新版本号 */
    private int newVersion;

    /**
     * 构造函数，初始化升级帮助类
     * 
     * @param database   数据库连接对象
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     */
    public DatabaseUpgrader(SQLiteDatabase database, int oldVersion, int newVersion) {
        this.database = database;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }

    /**
     * 执行数据库升级迁移，当前没有需要执行的迁移
     */
    public void migrate() {
        // This only copies oldVersion into a local; no statement runs, so an upgrade keeps the
        // existing table as it is.
        int version = oldVersion;
    }
}
