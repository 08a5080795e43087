/*
 * Holds one saved login as a greenDAO entity; LoginBeanDao maps each field to a column of
 * LOGIN_BEAN and builds instances through the seven-argument constructor.
 */
package com.melravex.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * A saved login. One row per account: saving a bean whose account is already stored replaces
 * that row.
 */
@Entity
public class LoginBean {
    /**
     * Null means the bean has not been inserted yet; after an insert, the DAO writes the new row
     * id back here.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The column is UNIQUE, so a plain insert with an account already stored fails, while SQLite
     * still lets several rows hold a null account.
     */
    @Unique
    private String account;
    private String password;
    /**
     * Primitive fields map to NOT NULL columns, so an unset user_id or login_time is stored as 0.
     */
    private int user_id;
    private String tocken;
    private long login_time;
    /**
     * Stored as 1 or 0.
     */
    private boolean is_logged;

    public LoginBean() {
    }

    /**
     * Argument order matches the column order that readEntity reads.
     */
    public LoginBean(Long id, String account, String password, int user_id, String tocken,
            long login_time, boolean is_logged) {
        this.id = id;
        this.account = account;
        this.password = password;
        this.user_id = user_id;
        this.tocken = tocken;
        this.login_time = login_time;
        this.is_logged = is_logged;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getUser_id() {
        return this.user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getTocken() {
        return this.tocken;
    }

    public void setTocken(String tocken) {
        this.tocken = tocken;
    }

    public long getLogin_time() {
        return this.login_time;
    }

    public void setLogin_time(long login_time) {
        this.login_time = login_time;
    }

    public boolean getIs_logged() {
        return this.is_logged;
    }

    public void setIs_logged(boolean is_logged) {
        this.is_logged = is_logged;
    }
}
