package com.talrovio.android.framework;

import android.database.sqlite.SQLiteDatabase;

import com.talrovio.android.framework.exception.DbException;

import java.util.List;

/**
 * A database of @Table entities, given by os.getDb(DaoConfig) (one per database name).
 */
public interface DbManager {

    SQLiteDatabase getDatabase();

    /**
     * Saves an entity or each entity of a List. An id of 0 inserts a new row and writes the new id
     * back; another id replaces the row with that id.
     */
    void saveOrUpdate(Object entity) throws DbException;

    /**
     * Deletes the row of an entity, or of each entity of a List, by id.
     */
    void delete(Object entity) throws DbException;

    <T> List<T> findAll(Class<T> entityType) throws DbException;

    <T> Selector<T> selector(Class<T> entityType) throws DbException;

    interface Selector<T> {

        Selector<T> orderBy(String columnName, boolean desc);

        Selector<T> limit(int limit);

        List<T> findAll() throws DbException;
    }

    interface DbOpenListener {
        /**
         * Called once, after the database is opened.
         */
        void onDbOpened(DbManager db) throws DbException;
    }

    class DaoConfig {
        private String dbName;
        private int dbVersion = 1;
        private DbOpenListener dbOpenListener;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DaoConfig setDbOpenListener(DbOpenListener dbOpenListener) {
            this.dbOpenListener = dbOpenListener;
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public DbOpenListener getDbOpenListener() {
            return dbOpenListener;
        }
    }
}
