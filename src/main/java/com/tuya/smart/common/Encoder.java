package com.tuya.smart.common;

/**
 * 数据编码接口
 * 用于将输入数据转换为指定格式的字符串输出
 */
public interface Encoder {

    /**
     * 转换/编码数据
     * @param input 输入数据
     * @return 编码后的字符串
     */
    String transform(String input);
}
