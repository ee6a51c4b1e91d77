/*
 * Supplies reusable SQL that sets both pro and reward of one template row in one statement, with
 * placeholders pro, reward and idTemplate.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateProRewardStatement extends SharedSQLiteStatement {
    public UpdateProRewardStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE templateTable SET pro = ?, reward = ? WHERE idTemplate = ?";
    }
}
