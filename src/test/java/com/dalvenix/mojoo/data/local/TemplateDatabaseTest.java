/*
 * Builds a version-1 "templateTable" file by hand, opens it through the app's Room singleton and
 * checks what survives the migration. Closing the singleton before and after the test makes
 * getInstance open the file written here rather than one left open by another test.
 */
package com.dalvenix.mojoo.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.dalvenix.mojoo.data.StandInServer;
import com.dalvenix.mojoo.data.local.appdatabase.TemplateAppDatabase;
import com.dalvenix.mojoo.data.model.Audio;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.utils.FileUtil;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Room file "templateTable": its version chain and what the first-run reset reads of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateDatabaseTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        StandInServer.closeDatabase();
    }

    @After
    public void tearDown() {
        StandInServer.closeDatabase();
    }

    @Test
    public void aVersionOneFileMigratesToEightKeepingItsTemplates() {
        // No file exists yet, and the stored version reads -1 in that case.
        assertEquals(-1, FileUtil.getStoredVersion("templateTable", context));
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("templateTable"), null);
        // Writes the version-1 schema directly, so Room has to migrate it.
        old.execSQL("CREATE TABLE `templateTable` (`templateName` TEXT, `reward` INTEGER NOT NULL, `isFeatured` INTEGER NOT NULL,"
                + " `pro` INTEGER NOT NULL, `updateVersion` INTEGER NOT NULL, `idTemplate` INTEGER NOT NULL, `strJson` TEXT,"
                + " `fonts` TEXT, `nameCategory` TEXT, `thumbs` TEXT, `idCategory` INTEGER NOT NULL, `sortKey` INTEGER NOT NULL,"
                + " `purchase` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `newTemplate` INTEGER NOT NULL, PRIMARY KEY(`idTemplate`))");
        // Inserts one row with id 42, purchase set to 1 and fonts as a JSON list holding one name.
        old.execSQL("INSERT INTO templateTable VALUES ('Old One', 0, 1, 0, 1, 42, '{}', '[\"a.ttf\"]', 'Sale', '[]', 1000, 42, 1, 0, 0)");
        // Stores 1 as the file header version, which Room reads to choose its migrations.
        old.setVersion(1);
        old.close();
        assertEquals(1, FileUtil.getStoredVersion("templateTable", context));

        // Opening the database here runs the migrations from version 1 up to 8.
        TemplateAppDatabase db = TemplateAppDatabase.getInstance(context);
        Template template = db.getAlarmDAO().getTemplate(42);
        assertEquals("Old One", template.getTemplateName());
        assertTrue(template.isPurchase());
        assertEquals(List.of("a.ttf"), template.getFonts());
        // Fields that had no version-1 column come back as false and null.
        assertFalse(template.isAds());
        assertNull(template.getAudios());
        // The tables added by the migrations exist and start empty, and the audio table accepts a
        // row and returns it.
        assertTrue(db.getStickerDao().getAllSticker().isEmpty());
        Audio audio = new Audio("Rain", "/music/rain.aac", 1200L);
        db.getAudioDao().insert(audio);
        assertEquals("Rain", db.getAudioDao().getAllMusic().get(0).getName());
        // The database is closed before the header is read again.
        db.close();

        // The first-run reset of MainActivity compares this header value with 6.
        assertEquals(8, FileUtil.getStoredVersion("templateTable", context));
    }
}
