/*
 * Round-trips InternalInfo rows through a DbManager opened on a database named fw_db_test. It then
 * checks ordering and limit, the Base64 storage of extra through raw SQL, and deletion by entity.
 */
package com.talrovio.android.framework.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.util.Base64;

import com.talrovio.analysis.internal.InternalInfo;
import com.talrovio.android.framework.DbManager;
import com.talrovio.android.framework.os;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbLayerTest {

    /**
     * InternalInfo rows: saved with new ids, read newest first with a limit, deleted by id.
     * extra is stored through its getter (Base64) and read back through its setter.
     */
    @Test
    public void internalInfoRoundTrip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        os.Ext.init(app, app);
        // Version 4, with an open listener that turns on write-ahead logging when the database is
        // opened.
        DbManager db = os.getDb(new DbManager.DaoConfig().setDbName("fw_db_test").setDbVersion(4)
                .setDbOpenListener(opened -> opened.getDatabase().enableWriteAheadLogging()));
        InternalInfo[] infos = new InternalInfo[3];
        for (int i = 0; i < 3; i++) {
            infos[i] = new InternalInfo();
            infos[i].setTypeName("event" + i);
            infos[i].setExtra("{\"n\":" + i + "}");
            infos[i].setDevice_json("{}");
            // Values above the int range check that server_id_ex keeps all 64 bits: 5000000000
            // exceeds 2147483647.
            infos[i].setServer_id_ex(5000000000L + i);
            // saveOrUpdate writes the generated id back into the object, and the id checks below
            // rely on that.
            db.saveOrUpdate(infos[i]);
        }
        // Ids are consecutive: with ids n, n+1 and n+2, the last minus the first plus one is 3.
        assertEquals(3, infos[2].getId() - infos[0].getId() + 1);

        // orderBy with true sorts by id in descending order, as the newest-first check below
        // shows, and limit 2 keeps the two highest ids.
        List<InternalInfo> newest = db.selector(InternalInfo.class).orderBy("id", true).limit(2).findAll();

        assertEquals(Arrays.asList(infos[2].getId(), infos[1].getId()),
                Arrays.asList(newest.get(0).getId(), newest.get(1).getId()));
        assertEquals(2, newest.size());
        assertEquals("event2", newest.get(0).getTypeName());
        assertEquals(5000000002L, newest.get(0).getServer_id_ex());
        // toJson gives extra back as the plain text set earlier.
        assertEquals("{\"n\":2}", newest.get(0).toJson(app).getString("extra"));
        // A raw query on the stats_info table sees the column as stored: Base64 text that decodes
        // to the same JSON.
        try (Cursor cursor = db.getDatabase().rawQuery("SELECT extra FROM stats_info WHERE id = ?",
                new String[]{String.valueOf(infos[2].getId())})) {
            cursor.moveToFirst();
            assertEquals("{\"n\":2}", new String(Base64.decode(cursor.getString(0), Base64.DEFAULT)));
        }

        // Deletes the two fetched rows by their ids.
        db.delete(newest);

        List<InternalInfo> left = db.findAll(InternalInfo.class);
        // Only the oldest row remains; this holds only if the table held no other rows before the
        // test.
        assertEquals(1, left.size());
        assertEquals(infos[0].getId(), left.get(0).getId());
    }
}
