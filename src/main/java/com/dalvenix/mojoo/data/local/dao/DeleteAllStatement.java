/*
 * Supplies the reusable SQL that removes every row from templateTable for the DAO's deleteAll.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE from templateTable";
    }
}
