package com.tuya.smart.common;

/**
 * MQTT 配置类
 * 管理 MQTT 连接和消息处理的各种配置项常量
 */
public class MqttConfig2 {

    // MQTT 基础配置
    /** 默认 MQTT 端口 */
    public static final int DEFAULT_PORT = 1883;
    /** SSL MQTT 端口 */
    public static int SSL_PORT = 8883;

    // MQTT 连接配置
    /** 连接保活间隔（秒） */
    public static final int KEEP_ALIVE_INTERVAL = 15;
    /** 是否保持连接 */
    public static final boolean KEEP_CONNECTION = true;
    /** 连接超时时间（毫秒） */
    public static final int TIMEOUT_MS = 30000;
    /** 重连间隔（秒） */
    public static final int RECONNECT_INTERVAL = 60;
    /** 是否自动重连 */
    public static final boolean AUTO_RECONNECT = false;
    /** 是否清理会话 */
    public static final boolean CLEAN_SESSION = false;
    /** 客户端 ID */
    public static final String CLIENT_ID = "";
    /** 用户名 */
    public static final String USERNAME = "";

    // MQTT 主题配置
    /** 遗嘱消息主题 */
    public static final String WILL_TOPIC = "tuya/smart/will";
    /** 出站消息主题前缀 */
    public static final String OUT_TOPIC_PREFIX = "smart/mb/out/";
    /** 入站消息主题前缀 */
    public static final String IN_TOPIC_PREFIX = "smart/mb/in/";
    /** 遗嘱消息前缀 */
    public static final String WILL_PREFIX = "m/w/";
    /** 升级消息前缀 */
    public static final String UPGRADE_PREFIX = "m/ug/";

    // 消息处理配置
    /** 消息负载限制（字节） */
    public static final int PAYLOAD_LIMIT = 1500;
    /** 加密密钥长度 */
    public static final int KEY_LENGTH = 16;
    /** 重试次数限制 */
    public static final int RETRY_LIMIT = 4;
    /** 重试计数 */
    public static final int RETRY_COUNT = 1;

    // 协议版本
    /** PV 2.0 版本 */
    public static final float PV_2_0 = 2.0f;
    /** PV 2.1 版本 */
    public static final float PV_2_1 = 2.1f;
    /** PV 2.2 版本 */
    public static final float PV_2_2 = 2.2f;
    /** 最新 PV 版本 */
    public static final float PV_LATEST = 2.2f;
    /** PV 1.1 版本 */
    public static final float PV_1_1 = 1.1f;
    /** PV 版本字符串 */
    public static final String PV_VERSION_STRING = "1.1";
}
