/*
 * Gson fills uid and username from the data of a /user/register reply.
 */
package com.zensavia.ui.bean.http.register;

// 注册成功的用户
public class RegisterResultBean {

    private long uid;

    private String username;
}
