/*
 * Mutable account record holding a name, an email and a last-login time as a long. The constructor
 * sets all three, and each setter replaces one value without any check.
 */
package com.tuya.smart.common;

public class AccountInfo {
    private String name;
    
    private String email;
    
    private long lastLogin;

    public AccountInfo(String name, String email, long lastLogin) {
        this.name = name;
        this.email = email;
        this.lastLogin = lastLogin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(long lastLogin) {
        this.lastLogin = lastLogin;
    }
}
