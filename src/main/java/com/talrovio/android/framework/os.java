package com.talrovio.android.framework;

import android.app.Application;
import android.content.Context;

import com.talrovio.android.framework.db.DbManagerImpl;
import com.talrovio.android.framework.exception.DbException;
import com.talrovio.android.framework.http.HttpManagerImpl;

/**
 * Entry point of the framework: the process-wide Application and context.
 * Ext.init only stores the references, because it runs before the Application has its base context.
 */
public final class os {

    private os() {
    }

    public static Application app() {
        return Ext.app;
    }

    /**
     * The Application once it has its base context, the base context before that; null before init.
     */
    public static Context context() {
        if (Ext.app != null && Ext.app.getBaseContext() != null) {
            return Ext.app;
        }
        return Ext.base;
    }

    public static HttpManager http() {
        return HttpManagerImpl.getInstance();
    }

    /**
     * The database of the config's name, opened on first use and kept open.
     */
    public static DbManager getDb(DbManager.DaoConfig daoConfig) throws DbException {
        return DbManagerImpl.getInstance(daoConfig);
    }

    public static boolean isDebug() {
        return Ext.debug;
    }

    public static class Ext {
        private static volatile boolean debug;
        private static volatile Application app;
        private static volatile Context base;

        private Ext() {
        }

        public static void init(Application app, Context base) {
            Ext.app = app;
            Ext.base = base;
        }

        public static void setDebug(boolean debug) {
            Ext.debug = debug;
        }
    }
}
