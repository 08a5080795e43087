package com.melravex.onemile_international.db;

import android.content.Context;

import com.melravex.greendao.LoginBean;
import com.melravex.greendao.LoginBeanDao;
import com.melravex.onemile_international.activity.AppLoader;

/**
 * Saved logins, one row per account, in the app database.
 */
public class LoginManager {
    private final LoginBeanDao dao;

    private LoginManager(Context context) {
        // The application context is used, so the manager holds no activity.
        dao = AppLoader.getDaoSession(context.getApplicationContext()).getLoginBeanDao();
    }

    public static LoginManager getInstance(Context context) {
        // Builds a new manager on every call; nothing is cached here.
        return new LoginManager(context);
    }

    /**
     * The login saved last (latest login time), or null when none is saved. Its is_logged flag
     * tells whether that user is still signed in.
     */
    public LoginBean getLoginBean() {
        // limit(1) makes unique() give at most one row; when login times tie, either row may come
        // back.
        return dao.queryBuilder().orderDesc(LoginBeanDao.Properties.Login_time).limit(1).unique();
    }

    public LoginBean getLastLogin() {
        // Same as getLoginBean.
        return getLoginBean();
    }

    /**
     * Saves the bean, replacing the row of the same account (a new login or a sign-out of that
     * account).
     */
    public void saveLoginBean(LoginBean bean) {
        dao.insertOrReplace(bean);
    }

    public void insertLogin(LoginBean bean) {
        // Same as saveLoginBean; a row of the same account is replaced, not added.
        saveLoginBean(bean);
    }
}
