/*
 * Stores annotated entities in SQLite through reflection, keeping one open database per name.
 * getInstance opens the database through SQLiteOpenHelper, and table() builds a TableInfo for each
 * entity class and runs CREATE TABLE IF NOT EXISTS the first time that class is used. saveOrUpdate
 * and delete hand single entities, or each item of a List, to saveOne and deleteOne through
 * forEach. SelectorImpl reads rows back into new instances through the same ColumnInfo accessors.
 * TableInfo is shared across databases, while the set of tables already created belongs to each
 * instance.
 */
package com.talrovio.android.framework.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.talrovio.android.framework.DbManager;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.db.annotation.Column;
import com.talrovio.android.framework.db.annotation.Table;
import com.talrovio.android.framework.exception.DbException;
import com.talrovio.android.framework.os;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DbManager on Android's SQLiteDatabase. Tables are made on first use from @Table/@Column;
 * columns are read and written through the entity's getter and setter when it has them
 * (getX/setX, or getAbC/setAbC for a field ab_c), else through the field.
 * An upgrade of the database version drops the tables, which are made again on use.
 */
public final class DbManagerImpl implements DbManager {

    /**
     * Guarded by the lock of the synchronized getInstance; a second open of the same name returns
     * the cached instance.
     */
    private static final HashMap<String, DbManagerImpl> DB_MAP = new HashMap<>();
    /**
     * Keyed by class and shared by every database; if two threads build the same TableInfo at
     * once, the last put wins, and the two are alike.
     */
    private static final Map<Class<?>, TableInfo> TABLE_MAP = new ConcurrentHashMap<>();

    private final SQLiteDatabase database;
    /**
     * Names of tables this instance has already created, guarded by its own monitor in table().
     */
    private final Set<String> createdTables = new HashSet<>();

    /**
     * One open database per name; the open listener runs when it is first opened.
     */
    public static synchronized DbManagerImpl getInstance(DaoConfig daoConfig) throws DbException {
        if (daoConfig == null) {
            throw new DbException("daoConfig is null");
        }
        DbManagerImpl dbManager = DB_MAP.get(daoConfig.getDbName());
        if (dbManager == null) {
            dbManager = new DbManagerImpl(daoConfig);
            // Put into the map before the listener runs, so a getInstance call made from inside
            // the listener gets this instance back. If the listener throws, the instance stays in
            // the map and the listener is not run again.
            DB_MAP.put(daoConfig.getDbName(), dbManager);
            if (daoConfig.getDbOpenListener() != null) {
                daoConfig.getDbOpenListener().onDbOpened(dbManager);
            }
        }
        return dbManager;
    }

    private DbManagerImpl(DaoConfig daoConfig) throws DbException {
        try {
            // getWritableDatabase opens or creates the file at once, running onUpgrade when the
            // version has gone up; onCreate is empty because tables are made lazily.
            database = new SQLiteOpenHelper(os.context(), daoConfig.getDbName(), null, daoConfig.getDbVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    LogUtils.i("db upgrade " + oldVersion + " -> " + newVersion + ", tables dropped");
                    List<String> tables = new ArrayList<>();
                    Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ?",
                            new String[]{"table", "%android_metadata%"});
                    try {
                        // All names are collected and the cursor is closed before any DROP, so the
                        // schema is not changed while the cursor is open.
                        while (cursor.moveToNext()) {
                            tables.add(cursor.getString(0));
                        }
                    } finally {
                        cursor.close();
                    }
                    for (String table : tables) {
                        // sqlite_sequence is SQLite's own table for AUTOINCREMENT and cannot be
                        // dropped, so it is skipped.
                        if (!table.equals("sqlite_sequence")) {
                            db.execSQL("DROP TABLE IF EXISTS " + quote(table));
                        }
                    }
                }
            }.getWritableDatabase();
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public void saveOrUpdate(Object entity) throws DbException {
        forEach(entity, new EntityAction() {
            @Override
            public void run(Object item) throws Exception {
                saveOne(item);
            }
        });
    }

    @Override
    public void delete(Object entity) throws DbException {
        forEach(entity, new EntityAction() {
            @Override
            public void run(Object item) throws Exception {
                deleteOne(item);
            }
        });
    }

    private interface EntityAction {
        void run(Object entity) throws Exception;
    }

    /**
     * The action on the entity, or on each item of a List in one transaction.
     */
    private void forEach(Object entity, EntityAction action) throws DbException {
        try {
            if (entity instanceof List) {
                // Every item of a List is saved or deleted in one transaction; an exception ends
                // it without setTransactionSuccessful, so none of the items' changes are kept.
                database.beginTransaction();
                try {
                    for (Object item : (List<?>) entity) {
                        action.run(item);
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } else {
                action.run(entity);
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void saveOne(Object entity) throws Exception {
        TableInfo table = table(entity.getClass());
        ContentValues values = new ContentValues();
        ColumnInfo newId = null;
        for (ColumnInfo column : table.columns) {
            Object value = column.get(entity);
            // An integer id that is null or 0 is left out of the insert so SQLite assigns it; a
            // String id is always written as given.
            if (column.isId && column.isAutoId() && (value == null || ((Number) value).longValue() == 0)) {
                newId = column;
                continue;
            }
            putValue(values, column.name, value);
        }
        // CONFLICT_REPLACE means an entity whose id matches a row replaces that row instead of
        // failing.
        long rowId = database.insertWithOnConflict(quote(table.name), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId == -1) {
            throw new DbException("save into " + table.name + " failed");
        }
        if (newId != null) {
            // The new rowid is narrowed to the field's type, for example (int) 7 for an int id, so
            // the setter or field accepts it.
            newId.set(entity, newId.type == long.class || newId.type == Long.class ? (Object) rowId : (Object) (int) rowId);
        }
    }


    private void deleteOne(Object entity) throws Exception {
        TableInfo table = table(entity.getClass());
        if (table.id == null) {
            throw new DbException(table.name + " has no id column");
        }
        // The id is bound as its text form; a row that does not exist deletes nothing and raises
        // no error.
        database.delete(quote(table.name), quote(table.id.name) + " = ?",
                new String[]{String.valueOf(table.id.get(entity))});
    }

    @Override
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return selector(entityType).findAll();
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new SelectorImpl<>(entityType);
    }

    private final class SelectorImpl<T> implements Selector<T> {
        private final Class<T> entityType;
        private final List<String> orderBy = new ArrayList<>();
        /**
         * A value of 0 or below adds no LIMIT clause.
         */
        private int limit;

        SelectorImpl(Class<T> entityType) {
            this.entityType = entityType;
        }

        @Override
        public Selector<T> orderBy(String columnName, boolean desc) {
            // Each call adds one clause in call order; for example orderBy("time", true) then
            // orderBy("id", false) gives "time" DESC, "id" ASC.
            orderBy.add(quote(columnName) + (desc ? " DESC" : " ASC"));
            return this;
        }

        @Override
        public Selector<T> limit(int limit) {
            this.limit = limit;
            return this;
        }

        @Override
        public List<T> findAll() throws DbException {
            List<T> result = new ArrayList<>();
            try {
                TableInfo table = table(entityType);
                Cursor cursor = database.query(quote(table.name), null, null, null, null, null,
                        orderBy.isEmpty() ? null : TextUtils.join(", ", orderBy),
                        limit > 0 ? String.valueOf(limit) : null);
                try {
                    // The entity needs a no-argument constructor of any visibility, because
                    // setAccessible opens private ones.
                    Constructor<T> constructor = entityType.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    while (cursor.moveToNext()) {
                        T entity = constructor.newInstance();
                        for (ColumnInfo column : table.columns) {
                            // A column missing from the table gives -1, and a NULL value is
                            // skipped; either way the field keeps its constructor value.
                            int index = cursor.getColumnIndex(column.name);
                            if (index >= 0 && !cursor.isNull(index)) {
                                column.set(entity, readValue(cursor, index, column.type));
                            }
                        }
                        result.add(entity);
                    }
                } finally {
                    cursor.close();
                }
            } catch (DbException e) {
                throw e;
            } catch (Exception e) {
                throw new DbException(e);
            }
            return result;
        }
    }

    /**
     * The table of an entity class, made in the database when first used.
     */
    private TableInfo table(Class<?> entityType) throws DbException {
        // A TableInfo is built once per class; the CREATE then runs once per table name within
        // this database instance.
        TableInfo table = TABLE_MAP.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            TABLE_MAP.put(entityType, table);
        }
        synchronized (createdTables) {
            if (!createdTables.contains(table.name)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
                for (int i = 0; i < table.columns.size(); i++) {
                    ColumnInfo column = table.columns.get(i);
                    // For example, an @Table named log with an int id column and a String msg
                    // column gives "log" ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "msg" TEXT).
                    sql.append(i == 0 ? "" : ", ").append(quote(column.name)).append(' ').append(sqlType(column.type));
                    if (column.isId) {
                        sql.append(column.isAutoId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                    }
                }
                database.execSQL(sql.append(")").toString());
                createdTables.add(table.name);
            }
        }
        return table;
    }

    private static String quote(String name) {
        // Double quotes make SQLite treat the name as an identifier, so a column named order or
        // group still works.
        return "\"" + name + "\"";
    }

    private static String sqlType(Class<?> type) {
        // Only int and long, boxed or primitive, map to INTEGER; booleans, doubles and every other
        // type are stored as TEXT.
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class) {
            return "INTEGER";
        }
        return "TEXT";
    }

    private static void putValue(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Integer) {
            values.put(name, (Integer) value);
        } else if (value instanceof Long) {
            values.put(name, (Long) value);
        } else {
            // Other values are stored as their string form; for example true becomes "true".
            values.put(name, String.valueOf(value));
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        // Any type other than int or long is read back as the stored text.
        return cursor.getString(index);
    }

    private static final class TableInfo {
        final String name;
        final List<ColumnInfo> columns = new ArrayList<>();
        ColumnInfo id;

        TableInfo(Class<?> entityType) throws DbException {
            Table tableAnnotation = entityType.getAnnotation(Table.class);
            if (tableAnnotation == null) {
                throw new DbException(entityType.getName() + " has no @Table");
            }
            name = tableAnnotation.name();
            // Walks from the class up through its superclasses, so inherited @Column fields are
            // columns too; if several ids are found, the last one seen is kept.
            for (Class<?> cls = entityType; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column != null) {
                        ColumnInfo info = new ColumnInfo(column, field);
                        columns.add(info);
                        if (column.isId()) {
                            id = info;
                        }
                    }
                }
            }
        }
    }

    private static final class ColumnInfo {
        final String name;
        final boolean isId;
        final Class<?> type;
        private final Field field;
        private final Method getter;
        private final Method setter;

        ColumnInfo(Column column, Field field) {
            this.name = column.name();
            this.isId = column.isId();
            this.type = field.getType();
            this.field = field;
            field.setAccessible(true);
            Class<?> owner = field.getDeclaringClass();
            Method get = null;
            Method set = null;
            // The plain name is tried before the underscore-free form; for example a field
            // log_type gives getLog_type, then getLogType, and the first that exists is used.
            for (String suffix : new String[]{capitalize(field.getName()), camel(field.getName())}) {
                try {
                    Method method = owner.getDeclaredMethod("get" + suffix);
                    // A getter is used only if it returns exactly the field's type; otherwise the
                    // field is read directly.
                    if (get == null && method.getReturnType() == type) {
                        get = method;
                    }
                } catch (NoSuchMethodException ignored) {
                }
                try {
                    if (set == null) {
                        // The setter must take exactly the field's type, and once found it is kept
                        // for the later suffixes.
                        set = owner.getDeclaredMethod("set" + suffix, type);
                    }
                } catch (NoSuchMethodException ignored) {
                }
            }
            if (get != null) {
                get.setAccessible(true);
            }
            if (set != null) {
                set.setAccessible(true);
            }
            this.getter = get;
            this.setter = set;
        }

        boolean isAutoId() {
            // Every integer-typed id column is auto-assigned, both in the CREATE statement and in
            // saveOne.
            return type == int.class || type == Integer.class || type == long.class || type == Long.class;
        }

        Object get(Object entity) throws Exception {
            return getter != null ? getter.invoke(entity) : field.get(entity);
        }

        void set(Object entity, Object value) throws Exception {
            if (setter != null) {
                setter.invoke(entity, value);
            } else {
                field.set(entity, value);
            }
        }

        private static String capitalize(String name) {
            return Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }

        /**
         * log_type gives LogType.
         */
        private static String camel(String name) {
            StringBuilder sb = new StringBuilder();
            // Empty parts from doubled or leading underscores are skipped, so _log__type also
            // gives LogType.
            for (String part : name.split("_")) {
                if (!part.isEmpty()) {
                    sb.append(capitalize(part));
                }
            }
            return sb.toString();
        }
    }
}
