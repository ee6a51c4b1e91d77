/*
 * Supplies reusable SQL that writes the purchase flag, bound as 1 or 0, on the row whose
 * idTemplate is the second placeholder.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdatePurchaseStatement extends SharedSQLiteStatement {
    public UpdatePurchaseStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE templateTable SET purchase = ? WHERE idTemplate = ?";
    }
}
