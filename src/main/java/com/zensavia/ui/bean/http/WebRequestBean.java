package com.zensavia.ui.bean.http;

// 网页请求参数
public class WebRequestBean {
}
