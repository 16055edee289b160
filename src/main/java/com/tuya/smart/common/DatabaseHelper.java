/*
 * Owns the SQLite file used for the log table and hands out one shared writable connection.
 * getInstance builds the helper lazily from the SDK application object. Callers pair each
 * getDatabase with exactly one releaseDatabase, and an open count decides when the connection
 * closes. onCreate creates the log table, and onUpgrade delegates to DatabaseUpgrader.
 */
package com.tuya.smart.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tuya.smart.sdk.TuyaSdk;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DataBaseHelper";
    private static final String DATABASE_NAME = "syteno_l";
    /**
     * Raising this makes SQLiteOpenHelper run onUpgrade on existing files; a file with a higher
     * version reaches the empty onDowngrade instead of the base class's exception.
     */
    private static final int DATABASE_VERSION = 1;
    private static DatabaseHelper instance = null;
    private static SQLiteDatabase database = null; // 共享的数据库连接实例
    /**
     * database is static and shared by any helper instance, while openCount belongs to the
     * instance and restarts at 0 when a new helper is built after closeInstance.
     */
    private volatile AtomicInteger openCount = new AtomicInteger(0); // 数据库连接使用计数器

    /**
     * 私有化构造函数，采用单例模式
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 获取数据库帮助类的单例实例
     * 使用双重检查锁定模式保证线程安全
     * 
     * @return 数据库帮助类的实例
     */
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(TuyaSdk.getApplication());
                }
            }
        }
        return instance;
    }

    /**
     * 关闭数据库实例
     * 如果实例不为空，则关闭并置空实例对象
     */
    public static void closeInstance() {
        if (instance != null) {
            instance.close();
            // The static database field is left as it is; getDatabase reopens it later if isOpen
            // reports it closed.
            instance = null;
        }
    }

    /**
     * 获取可写的数据库连接
     * 复用共享连接并增加引用计数
     * 
     * @return SQLite 数据库连接对象
     */
    public synchronized SQLiteDatabase getDatabase() {
        // 如果数据库连接不存在或已关闭，则创建新的连接
        if (database == null || !database.isOpen()) {
            database = this.getWritableDatabase(); // 获取可写的数据库连接
        }
        // Two callers raise the count to 2. The first release drops it to 1 and keeps the
        // connection; the second drops it to 0 and closes it.
        openCount.incrementAndGet(); // 连接使用计数加 1
        return database; // 返回数据库连接
    }

    /**
     * 释放数据库实例
     * 使用引用计数机制管理数据库连接的释放
     */
    public void releaseDatabase() {
        openCount.decrementAndGet(); // 连接使用计数减 1
        // 当计数归零且数据库连接存在时，关闭数据库连接
        if (openCount.get() == 0 && database != null) {
            synchronized (this) {
                // The count is checked again inside the block so that two releases reaching zero
                // together close and null the connection only once.
                if (openCount.get() == 0 && database != null) {
                    database.close(); // 关闭数据库连接
                    database = null; // 置空数据库连接
                }
            }

        }
    }

    /**
     * 创建数据库表结构
     * 
     * @param db 数据库连接对象
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LogTableContract.CREATE_TABLE_SQL);
    }

    /**
     * 数据库版本升级处理
     * 
     * @param db 数据库连接对象
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        new DatabaseUpgrader(db, oldVersion, newVersion).migrate();
    }

    /**
     * 数据库版本降级处理
     * 
     * @param db 数据库连接对象
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
