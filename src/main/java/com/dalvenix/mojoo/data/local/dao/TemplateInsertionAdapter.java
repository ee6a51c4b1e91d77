/*
 * Binds every field of a Template to the twenty placeholders of an INSERT OR REPLACE into
 * templateTable, in the column order of the SQL. Booleans become 1 or 0, and nullable strings
 * become SQL NULL. The fonts, audios and thumbs lists are first flattened to strings by
 * Converters.fromArrayList, and a null result is stored as NULL. The Room insertion adapter calls
 * bind once for each object it inserts.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.Converters;
import com.dalvenix.mojoo.data.model.Template;

public final class TemplateInsertionAdapter extends EntityInsertionAdapter {
    public TemplateInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means a row that collides on a unique or primary key is replaced instead of
        // failing the insert. The placeholder positions follow the column list in order, so bind
        // must use the same numbering.
        return "INSERT OR REPLACE INTO `templateTable` (`templateName`,`reward`,`isFeatured`,`pro`,`updateVersion`,`idTemplate`,`strJson`,`fonts`,`audios`,`nameCategory`,`thumbs`,`idCategory`,`sortKey`,`purchase`,`isDownloaded`,`newTemplate`,`totalDuration`,`path`,`isAds`,`imageRandom`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Any object other than a Template fails here with ClassCastException.
        Template template = (Template) obj;
        // Index 1 is templateName, and a null name is stored as SQL NULL instead of being passed
        // to bindString.
        if (template.getTemplateName() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, template.getTemplateName());
        }
        // Flags are stored as integers: isReward true binds 1L and false binds 0L.
        supportSQLiteStatement.bindLong(2, template.isReward() ? 1L : 0L);
        supportSQLiteStatement.bindLong(3, template.isFeatured() ? 1L : 0L);
        supportSQLiteStatement.bindLong(4, template.isPro() ? 1L : 0L);
        supportSQLiteStatement.bindLong(5, (long) template.getUpdateVersion());
        // Index 6 is idTemplate, the value the deletion and update adapters match on.
        supportSQLiteStatement.bindLong(6, (long) template.getIdTemplate());
        if (template.getStrJson() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, template.getStrJson());
        }
        // The fonts list is serialized at index 8. Whatever string the converter returns is
        // stored, and null becomes NULL.
        String fromArrayList = Converters.fromArrayList(template.getFonts());
        if (fromArrayList == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, fromArrayList);
        }
        String fromArrayList2 = Converters.fromArrayList(template.getAudios());
        if (fromArrayList2 == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, fromArrayList2);
        }
        if (template.getNameCategory() == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, template.getNameCategory());
        }
        String fromArrayList3 = Converters.fromArrayList(template.getThumbs());
        if (fromArrayList3 == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, fromArrayList3);
        }
        // Indexes 12 and 13 store idCategory and sortKey as plain integers.
        supportSQLiteStatement.bindLong(12, (long) template.getIdCategory());
        supportSQLiteStatement.bindLong(13, (long) template.getSortKey());
        supportSQLiteStatement.bindLong(14, template.isPurchase() ? 1L : 0L);
        supportSQLiteStatement.bindLong(15, template.isDownloaded() ? 1L : 0L);
        supportSQLiteStatement.bindLong(16, template.isNewTemplate() ? 1L : 0L);
        supportSQLiteStatement.bindLong(17, (long) template.getTotalDuration());
        if (template.getPath() == null) {
            supportSQLiteStatement.bindNull(18);
        } else {
            supportSQLiteStatement.bindString(18, template.getPath());
        }
        // Index 19 is isAds, which comes after path at 18.
        supportSQLiteStatement.bindLong(19, template.isAds() ? 1L : 0L);
        // Index 20 is the last column, imageRandom, and completes all twenty placeholders.
        if (template.getImageRandom() == null) {
            supportSQLiteStatement.bindNull(20);
        } else {
            supportSQLiteStatement.bindString(20, template.getImageRandom());
        }
    }
}
