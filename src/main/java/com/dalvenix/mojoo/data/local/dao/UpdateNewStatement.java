/*
 * Supplies reusable SQL that writes the newTemplate flag, bound first as 1 or 0, on the row
 * matching the idTemplate bound second.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateNewStatement extends SharedSQLiteStatement {
    public UpdateNewStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE templateTable SET newTemplate = ? WHERE idTemplate = ?";
    }
}
