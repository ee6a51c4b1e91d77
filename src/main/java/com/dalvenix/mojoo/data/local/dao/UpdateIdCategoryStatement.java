/*
 * Supplies reusable SQL that sets idCategory on one template row: placeholder 1 is the new
 * category and placeholder 2 is the idTemplate.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateIdCategoryStatement extends SharedSQLiteStatement {
    public UpdateIdCategoryStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE templateTable SET idCategory = ? WHERE idTemplate = ?";
    }
}
