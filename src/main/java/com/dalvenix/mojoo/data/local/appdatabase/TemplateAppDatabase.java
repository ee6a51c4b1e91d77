/*
 * Defines the Room database that stores templates, designs, audio, brand kit entries, stickers,
 * fonts, filters, effects and transitions, and hands out one shared instance through getInstance.
 * Callers get that instance and then call an abstract DAO getter, whose body Room generates. When
 * an older on-disk database is opened, Room runs the static Migration objects in a chain from the
 * stored version up to version 8. Each step creates or alters tables so that the schema ends up
 * matching the listed entities. Converters is registered so that entity fields of non-primitive
 * types can be stored in columns.
 */
package com.dalvenix.mojoo.data.local.appdatabase;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalvenix.mojoo.data.local.dao.AudioDao;
import com.dalvenix.mojoo.data.local.dao.BrandKitDao;
import com.dalvenix.mojoo.data.local.dao.DesignDao;
import com.dalvenix.mojoo.data.local.dao.EffectDao;
import com.dalvenix.mojoo.data.local.dao.FilterDao;
import com.dalvenix.mojoo.data.local.dao.FontDao;
import com.dalvenix.mojoo.data.local.dao.StickerDao;
import com.dalvenix.mojoo.data.local.dao.TemplateDao;
import com.dalvenix.mojoo.data.local.dao.TransitionDao;
import com.dalvenix.mojoo.data.model.Audio;
import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.data.model.Converters;
import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.data.model.Effect;
import com.dalvenix.mojoo.data.model.Filter;
import com.dalvenix.mojoo.data.model.FontModel;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.model.Transition;
import com.dalvenix.mojoo.data.model.sticker.Sticker;

import org.jetbrains.annotations.NotNull;

/**
 * The version must equal the end version of the last migration. If it is raised without a
 * Migration starting at 8, opening an existing database fails, because the builder sets no
 * destructive fallback. With exportSchema false, no schema file is written at build time.
 */
@Database(entities = {Template.class, Design.class, Audio.class, BrandKit.class,
        Sticker.class, FontModel.class, Filter.class, Effect.class, Transition.class}, version = 8,exportSchema = false)
@TypeConverters(Converters.class)
public abstract class TemplateAppDatabase extends RoomDatabase {
    // Lazily created instance shared by every caller; it stays null until the first getInstance
    // call.
    private  static  TemplateAppDatabase INSTANCE;

    // Builds the database on the first call and returns the same object afterwards, so the context
    // passed on later calls is ignored. allowMainThreadQueries lets DAO calls run on the UI thread
    // without Room throwing.
    public static TemplateAppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            // "templateTable" is the database file name, and the migrations also alter a table of
            // that name. Room selects migrations by their start and end versions, not by the order
            // they are registered. For example, a database at version 5 runs MIGRATION_5_6,
            // MIGRATION_6_7 and MIGRATION_7_8 in turn.
            INSTANCE = Room.databaseBuilder(context, TemplateAppDatabase.class, "templateTable")
                    .allowMainThreadQueries()
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    .addMigrations(MIGRATION_3_4)
                    .addMigrations(MIGRATION_4_5)
                    .addMigrations(MIGRATION_5_6)
                    .addMigrations(MIGRATION_6_7)
                    .addMigrations(MIGRATION_7_8)
                    .build();
        }
        return INSTANCE;
    }

    // Room implements each of these getters; each returns a DAO bound to this database.
    public abstract TemplateDao getAlarmDAO();

    public abstract DesignDao getDesignDAO();

    public abstract AudioDao getAudioDao();

    public abstract BrandKitDao getBrandKitDao();

    public abstract StickerDao getStickerDao();

    public abstract FontDao getFontDao();

    public abstract FilterDao getFilterDao();

    public abstract EffectDao getEffectDao();

    public abstract TransitionDao getTransitionDao();

    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // IF NOT EXISTS keeps the step from failing when the table is already there. Because
            // idDesign is declared as an INTEGER primary key, SQLite assigns it when a row is
            // inserted with null.
            database.execSQL("CREATE TABLE IF NOT EXISTS `templateDesign` (`idDesign` INTEGER, `idTemplate` INTEGER NOT NULL, `strJson` TEXT, `nameCategory` TEXT, `imageThumb` TEXT, `mAudioSelect` TEXT, `totalDuration` INTEGER NOT NULL , PRIMARY KEY(`idDesign`))");
        }
    };
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `audioTable` (`idCategory` INTEGER NOT NULL, `id` INTEGER NOT NULL," +
                    "`downloaded` INTEGER NOT NULL, `name` TEXT NOT NULL, `nameCategory` TEXT NOT NULL, `path` TEXT NOT NULL, `duration` INTEGER NOT NULL, `convertDuration` TEXT NOT NULL, PRIMARY KEY(`id`))");

        }
    };
    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite needs a DEFAULT when a NOT NULL column is added, so existing rows get 0.
            database.execSQL("Alter TABLE templateTable ADD COLUMN totalDuration INTEGER NOT NULL DEFAULT 0");
            database.execSQL("Alter TABLE templateDesign ADD COLUMN isPostType INTEGER NOT NULL DEFAULT 0");
            database.execSQL("Alter TABLE templateDesign ADD COLUMN currentPaths TEXT");
            // Designs that already exist get a width of 1080 and a height of 1920.
            database.execSQL("Alter TABLE templateDesign ADD COLUMN widthTemplate INTEGER NOT NULL DEFAULT 1080");
            database.execSQL("Alter TABLE templateDesign ADD COLUMN heightTemplate INTEGER NOT NULL DEFAULT 1920");
            database.execSQL("Alter TABLE audioTable ADD COLUMN timeDelay INTEGER NOT NULL DEFAULT 0");
            database.execSQL("Alter TABLE audioTable ADD COLUMN isAudio INTEGER NOT NULL DEFAULT 0");
            database.execSQL("Alter TABLE audioTable ADD COLUMN isFavorite INTEGER NOT NULL DEFAULT 0");
            // brandkitTable is keyed by the content text, so two entries with the same content
            // cannot coexist.
            database.execSQL("CREATE TABLE IF NOT EXISTS `brandkitTable` (`content` TEXT NOT NULL, `type` INTEGER NOT NULL, `alpha` INTEGER NOT NULL, PRIMARY KEY(`content`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `stickerTable` (`linkPackageSticker` TEXT NOT NULL, `namePackageSticker` TEXT NOT NULL," +
                    " `downloaded` INTEGER NOT NULL, `thumbPackageSticker` TEXT NOT NULL," +
                    " `idSticker` INTEGER NOT NULL, PRIMARY KEY(`idSticker`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `fontTable` (`favorite` INTEGER NOT NULL, `path` TEXT NOT NULL, PRIMARY KEY(`path`))");
        }
    };
    // The new audios column is nullable, so existing template rows hold NULL in it.
    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("Alter TABLE templateTable ADD COLUMN audios TEXT");

        }
    };
    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // All three tables start empty after this step.
            database.execSQL("CREATE TABLE IF NOT EXISTS `effectTable` (`idEffect` INTEGER NOT NULL, `name` TEXT NOT NULL,"
                            + " `type` TEXT NOT NULL, `linkEffect` TEXT NOT NULL, `reward` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`idEffect`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `transitionTable` (`idTransition` INTEGER NOT NULL, `name` TEXT NOT NULL," +
                            " `type` TEXT NOT NULL, `linkTransition` TEXT NOT NULL, `reward` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`idTransition`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `filterTable` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `animation` TEXT NOT NULL, `reward` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
    };
    static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Stickers that already exist get idCategory 0.
            database.execSQL("Alter TABLE stickerTable ADD COLUMN `idCategory` INTEGER NOT NULL default 0");
        }
    };

    // Declared last but registered first. This works because static fields are initialized before
    // getInstance can run.
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NotNull SupportSQLiteDatabase database) {
            // path and imageRandom are nullable and need no default, while isAds is set to 0 on
            // existing rows.
            database.execSQL("Alter TABLE templateTable ADD COLUMN path TEXT");
            database.execSQL("Alter table templateTable ADD COLUMN isAds INTEGER NOT NULL DEFAULT 0");
            database.execSQL("Alter TABLE templateTable ADD COLUMN imageRandom TEXT");
        }
    };

}
