package com.zensavia.sdk.constant;

// SDK 配置
public class SdkConstants {

    // 开启手机号注册入口
    public static boolean SDK_OPEN_REGISTER_MOBILE = true;

    // 账号服务器地址，默认指向本机
    public static String SDK_SERVER_URL = "http://127.0.0.1:8089";
}
