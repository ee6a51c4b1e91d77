/*
 * Binds a full Template to an UPDATE OR ABORT on templateTable. Placeholders 1 to 20 set every
 * column, with the same conversions the insertion adapter uses. Placeholder 21 is the WHERE key,
 * taken from the same object's idTemplate. Only the row with that key changes, and a constraint
 * violation aborts the statement instead of replacing rows.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.Converters;
import com.dalvenix.mojoo.data.model.Template;

public final class TemplateUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public TemplateUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // idTemplate appears both in SET and in WHERE. Both receive the same value, so this update
        // rewrites a row in place and cannot move it to a new key. For example, a Template with id
        // 42 binds 42 at index 6 and again at index 21.
        return "UPDATE OR ABORT `templateTable` SET `templateName` = ?,`reward` = ?,`isFeatured` = ?,`pro` = ?,`updateVersion` = ?,`idTemplate` = ?,`strJson` = ?,`fonts` = ?,`audios` = ?,`nameCategory` = ?,`thumbs` = ?,`idCategory` = ?,`sortKey` = ?,`purchase` = ?,`isDownloaded` = ?,`newTemplate` = ?,`totalDuration` = ?,`path` = ?,`isAds` = ?,`imageRandom` = ? WHERE `idTemplate` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The object is cast to Template, and any other type fails with ClassCastException.
        Template template = (Template) obj;
        // templateName goes to index 1, and a null name is bound as SQL NULL.
        if (template.getTemplateName() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, template.getTemplateName());
        }
        // Booleans become 1 or 0, so a false reward stores 0.
        supportSQLiteStatement.bindLong(2, template.isReward() ? 1L : 0L);
        supportSQLiteStatement.bindLong(3, template.isFeatured() ? 1L : 0L);
        supportSQLiteStatement.bindLong(4, template.isPro() ? 1L : 0L);
        supportSQLiteStatement.bindLong(5, (long) template.getUpdateVersion());
        // Index 6 rewrites idTemplate with its current value.
        supportSQLiteStatement.bindLong(6, (long) template.getIdTemplate());
        if (template.getStrJson() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, template.getStrJson());
        }
        // Lists are turned into strings by the converter before binding, and a null result binds
        // NULL.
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
        // thumbs goes to index 11, just after nameCategory.
        String fromArrayList3 = Converters.fromArrayList(template.getThumbs());
        if (fromArrayList3 == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, fromArrayList3);
        }
        supportSQLiteStatement.bindLong(12, (long) template.getIdCategory());
        supportSQLiteStatement.bindLong(13, (long) template.getSortKey());
        supportSQLiteStatement.bindLong(14, template.isPurchase() ? 1L : 0L);
        supportSQLiteStatement.bindLong(15, template.isDownloaded() ? 1L : 0L);
        supportSQLiteStatement.bindLong(16, template.isNewTemplate() ? 1L : 0L);
        // totalDuration is widened from int to long at index 17.
        supportSQLiteStatement.bindLong(17, (long) template.getTotalDuration());
        if (template.getPath() == null) {
            supportSQLiteStatement.bindNull(18);
        } else {
            supportSQLiteStatement.bindString(18, template.getPath());
        }
        supportSQLiteStatement.bindLong(19, template.isAds() ? 1L : 0L);
        // imageRandom is the last SET value, at index 20.
        if (template.getImageRandom() == null) {
            supportSQLiteStatement.bindNull(20);
        } else {
            supportSQLiteStatement.bindString(20, template.getImageRandom());
        }
        // Index 21 fills the WHERE clause, so the row updated is the one whose key equals this
        // Template's idTemplate.
        supportSQLiteStatement.bindLong(21, (long) template.getIdTemplate());
    }
}
