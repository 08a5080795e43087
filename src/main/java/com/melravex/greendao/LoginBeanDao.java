/*
 * Maps LoginBean to the LOGIN_BEAN table for greenDAO. It creates the table, binds an entity's
 * fields into insert and update statements, reads rows back into new or existing beans, and copies
 * the row id into the bean after an insert. The Properties ordinals fix the column positions, so
 * the table SQL, both bindValues methods and both readEntity methods must keep the same
 * seven-column order.
 */
package com.melravex.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "LOGIN_BEAN".
 */
public class LoginBeanDao extends AbstractDao<LoginBean, Long> {

    public static final String TABLENAME = "LOGIN_BEAN";

    /**
     * Properties of entity LoginBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in a row; Id maps to the conventional _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property User_id = new Property(3, int.class, "user_id", false, "USER_ID");
        public final static Property Tocken = new Property(4, String.class, "tocken", false, "TOCKEN");
        public final static Property Login_time = new Property(5, long.class, "login_time", false, "LOGIN_TIME");
        public final static Property Is_logged = new Property(6, boolean.class, "is_logged", false, "IS_LOGGED");
    }


    public LoginBeanDao(DaoConfig config) {
        super(config);
    }

    public LoginBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false it
        // fails there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT\" TEXT UNIQUE ," + // 1: account
                "\"PASSWORD\" TEXT," + // 2: password
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: user_id
                "\"TOCKEN\" TEXT," + // 4: tocken
                "\"LOGIN_TIME\" INTEGER NOT NULL ," + // 5: login_time
                "\"IS_LOGGED\" INTEGER NOT NULL );"); // 6: is_logged
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginBean entity) {
        // Clearing first matters because null fields are skipped below: an unbound parameter is
        // NULL, whereas without clearing it would keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement indexes start at 1, so each one is the Properties ordinal plus one; a null
            // id is left NULL so SQLite assigns the key.
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
        // Primitive columns are always bound, matching their NOT NULL constraint.
        stmt.bindLong(4, entity.getUser_id());

        String tocken = entity.getTocken();
        if (tocken != null) {
            stmt.bindString(5, tocken);
        }
        stmt.bindLong(6, entity.getLogin_time());
        // The boolean is stored as 1 or 0 and is read back as true when nonzero.
        stmt.bindLong(7, entity.getIs_logged() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginBean entity) {
        // Same bindings for a raw SQLite statement; keep it in step with the method above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
        stmt.bindLong(4, entity.getUser_id());

        String tocken = entity.getTocken();
        if (tocken != null) {
            stmt.bindString(5, tocken);
        }
        stmt.bindLong(6, entity.getLogin_time());
        stmt.bindLong(7, entity.getIs_logged() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the id is at offset +
        // 0; a NULL id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LoginBean readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, while the NOT NULL ones are read
        // directly.
        LoginBean entity = new LoginBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.getInt(offset + 3), // user_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tocken
            cursor.getLong(offset + 5), // login_time
            cursor.getShort(offset + 6) != 0 // is_logged
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LoginBean entity, int offset) {
        // Fills an existing bean from the same columns, to refresh an entity in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_id(cursor.getInt(offset + 3));
        entity.setTocken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLogin_time(cursor.getLong(offset + 5));
        entity.setIs_logged(cursor.getShort(offset + 6) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(LoginBean entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, which SQLite makes the rowid, so the row id from the
        // insert is the new key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LoginBean entity) {
        // Null-safe, unlike hasKey, which expects a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update rows and refresh existing beans in place.
        return true;
    }

}
