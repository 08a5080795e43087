/*
 * Process-wide holder for the logged-in user's account, id, head photo, nickname and LoginBean,
 * which CacheLoginFunc fills after a successful login. getInstance creates the single instance on
 * its first call, without locking.
 */
package com.melravex.onemile_international.login;

import com.melravex.greendao.LoginBean;

public class UserSession {
    private static UserSession instance;
    private LoginBean loginBean;
    private boolean loggedIn;
    private String account;
    private String headPhoto;
    private String nickname;
    /**
     * Stays 0 until setUserId runs.
     */
    private int userId;

    private UserSession() {
    }

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Never returns null: if no bean was set, it creates an empty one on the first read and keeps
     * it, so later reads return that same object.
     */
    public LoginBean getLoginBean() {
        if (this.loginBean == null) {
            this.loginBean = new LoginBean();
        }
        return this.loginBean;
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }

    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHeadPhoto() {
        return this.headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
