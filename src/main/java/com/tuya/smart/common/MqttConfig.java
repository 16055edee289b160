/*
 * Holds MQTT client settings as static constants: user name and client id prefix, SSL and
 * clean-session flags, keep-alive, request timeout and reconnect values, plain and SSL ports, QoS
 * level, topic prefixes, the will topic and the protocol version. SSL_PORT and SOCKET_TIMEOUT are
 * the only non-final fields, so they alone can be reassigned at runtime.
 */
package com.tuya.smart.common;

public class MqttConfig {

    //设置连接的用户名
    public static final String USER_NAME = "";

    //设置客户端Id的前缀
    public static final String CLIENT_ID_PREFIX = "";

    //是否启用SSL安全连接
    public static final boolean SSL_ENABLED = false;

    //是否清除会话
    public static final boolean CLEAN_SESSION = false;

    //心跳间隔，在规定的时间内，没有任何数据发送，则发送心跳包维持连接不断开
    public static final int KEEP_ALIVE_INTERVAL = 60;

    //连接超时时间
    public static final int REQUEST_TIMEOUT = 30000;

    //自动重连的重试次数
    public static final int RECONNECT_TIMES = 15;

    //自动重连间隔
    public static final int RECONNECT_INTERVAL = 1500;

    //非加密服务器端口
    public static final int PORT = 1883;

    //安全服务端口
    public static int SSL_PORT = 8883;

    //Qos等级
    public static final int QOS_LEVEL = 1;

    //是否开启自动重连服务
    public static final boolean AUTO_RECONNECT = true;

    // 发布消息的topic前缀
    public static final String OUT_TOPIC_PREFIX = "smart/mb/out/";

    // 遗嘱消息的topic
    public static final String WILL_TOPIC = "tuya/smart/will";

    //订阅消息的topic前缀
    public static final String IN_TOPIC_PREFIX = "m/w/";

    //Socket超时时间
    public static int SOCKET_TIMEOUT = 30;

    /**
     * Five float factors follow; D repeats C's value of 2.2 and E is the only one below 2.
     */
    public static final float BACKOFF_FACTOR_A = 2.0F;

    public static final float BACKOFF_FACTOR_B = 2.1F;

    public static final float BACKOFF_FACTOR_C = 2.2F;

    public static final float BACKOFF_FACTOR_D = 2.2F;

    public static final float BACKOFF_FACTOR_E = 1.1F;

    //协议版本
    public static final String PROTOCOL_VERSION = "1.1";
}
