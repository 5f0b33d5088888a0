/*
 * Persists statistics events in a local database and removes them again, running saves and deletes
 * one at a time, in posting order, on a single background HandlerThread. init must be called
 * first: it builds the DAO configuration, with write-ahead logging turned on when the database
 * opens, and creates the handler; before that, save and delete only log a warning. hasData and
 * queryDatas read the database directly on the caller's thread, and ReportHandler uses them to
 * fetch a batch and later queues deletes for uploaded or expired rows.
 */
package com.talrovio.analysis.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.talrovio.android.framework.DbManager;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.exception.DbException;
import com.talrovio.android.framework.os;
import com.talrovio.onesdk.config.ConfigHandler;

import java.util.List;

/**
 * 类的功能：数据处理
 */

public class DataHandler {
    /**
     * Created eagerly at class load, so the null check in getInstance normally never runs its
     * branch.
     */
    private static volatile DataHandler mInstance = new DataHandler();
    private DbManager.DaoConfig daoConfig;
    private Handler mSaveHandler;
    private HandlerThread mThread;

    /**
     * Upper bound on rows returned by one queryDatas call, which is the size of one upload batch.
     */
    private final int COUNT = 100;
    private final int MESSAGE_SAVE = 0;
    private final int MESSAGE_DELETE = 1;

    public static DataHandler getInstance() {
        if (mInstance == null) {
            synchronized (DataHandler.class) {
                if (mInstance == null) {
                    mInstance = new DataHandler();
                }
            }
        }
        return mInstance;
    }

    public boolean init() {
        // A second init returns true without creating another thread or handler.
        if (daoConfig != null && mSaveHandler != null) {
            LogUtils.v("repeat the init");
            return true;
        }
        daoConfig = new DbManager.DaoConfig()
                .setDbName(Constants.DB_NAME)
                .setDbVersion(Constants.DB_VERSION)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) throws DbException {
                        // Write-ahead logging lets reads on other threads, such as hasData and
                        // queryDatas, proceed while this handler thread writes.
                        db.getDatabase().enableWriteAheadLogging(); // 开启WAL
                    }
                });
        mThread = new HandlerThread("DataHandler");
        mThread.start();
        mSaveHandler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MESSAGE_SAVE:
                        InternalInfo info = (InternalInfo) msg.obj;
                        // A save posted with null is logged and skipped rather than written.
                        if (info == null) {
                            LogUtils.w("report save data failed InternalInfo is null");
                            return;
                        }
                        saveInfo(info);
                        break;
                    case MESSAGE_DELETE:
                        // Only delete() posts MESSAGE_DELETE, and it always passes a
                        // List<InternalInfo>, which this cast relies on.
                        List<InternalInfo> arrays = (List<InternalInfo>) msg.obj;
                        try {
                            // A failed delete is only printed; the rows stay stored and can come
                            // back in a later query.
                            os.getDb(daoConfig).delete(arrays);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
        return true;
    }

    public void save(InternalInfo info) {
        if (mSaveHandler != null) {
            Message.obtain(mSaveHandler, MESSAGE_SAVE, info).sendToTarget();
        } else {
            LogUtils.w("data handler is null, save failed! please check whether has been init?");
        }
    }

    public void delete(List<InternalInfo> arrays) {
        if (mSaveHandler != null) {
            Message.obtain(mSaveHandler, MESSAGE_DELETE, arrays).sendToTarget();
        } else {
            LogUtils.w("data handler is null, delete failed! please check whether has been init?");
        }
    }

    /**
     * Returns false both when the table is empty and when the query throws.
     */
    public boolean hasData() {
        try {
            List<InternalInfo> info = os.getDb(daoConfig).findAll(InternalInfo.class);
            if (info != null && info.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取数据
     */
    public List<InternalInfo> queryDatas() {
        // Returns null when the query throws and an empty list when there are no rows;
        // ReportHandler stops in both cases.
        List<InternalInfo> infoList = null;
        try {
            // Sorted on id and capped at COUNT, so 250 stored rows go out in batches of 100, 100
            // and 50, provided each batch is deleted after a successful upload and nothing new
            // arrives.
            infoList = os.getDb(daoConfig).selector(InternalInfo.class)
                    .orderBy("id", true)
                    .limit(COUNT)
                    .findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoList;
    }

    private void saveInfo(InternalInfo statsInfo) {
        // Stored time is the current Unix second plus the server-supplied expired offset; e.g. now
        // 1,000,000 with expired 30 gives 1,000,030, and ReportHandler adds the same kind of
        // offset when checking age.
        int expired = ConfigHandler.getInstance().getExpired();
        statsInfo.setCreateTime(System.currentTimeMillis() / 1000 + expired);
        LogUtils.d(String.format("stat_sdk start save InternalInfo %1$s", statsInfo.toString()));
        try {
            // saveOrUpdate is keyed on id; a failure only prints the stack trace, so that event is
            // not stored.
            os.getDb(daoConfig).saveOrUpdate(statsInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
