/*
 * Deletes one Template's row from templateTable by matching only its idTemplate, bound as the
 * single placeholder. All other fields are ignored, and an id with no row deletes nothing.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.Template;

public final class TemplateDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public TemplateDeletionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `templateTable` WHERE `idTemplate` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        supportSQLiteStatement.bindLong(1, (long) ((Template) obj).getIdTemplate());
    }
}
