/*
 * Filled by Gson from the data of a /user/registerOne reply and read through the getters.
 */
package com.zensavia.ui.bean.http.register;

// 生成的账号和密码
public class RegisterOneResultBean {

    private String username;

    private String password;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
