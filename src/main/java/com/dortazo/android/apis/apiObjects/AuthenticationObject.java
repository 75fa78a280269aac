package com.dortazo.android.apis.apiObjects;

/**
 * Credentials that ApiRequestInterceptor sends as HTTP Basic auth with every request.
 */
public class AuthenticationObject {

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
