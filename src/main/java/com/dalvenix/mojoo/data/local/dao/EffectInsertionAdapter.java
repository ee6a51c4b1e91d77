/*
 * Turns an Effect into one row of effectTable. It supplies an INSERT OR REPLACE statement with six
 * placeholders and binds each field to its slot in column order. A row that clashes on a unique
 * key is replaced, so inserting the same key again overwrites the row instead of throwing.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.Effect;

public final class EffectInsertionAdapter extends EntityInsertionAdapter<Effect> {
  public EffectInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `effectTable` (`idEffect`,`name`,`type`,`linkEffect`,`reward`,`version`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Effect effect) {
    // Slots are 1-based and must follow the column list in createQuery. Nulls are bound explicitly
    // because bindString does not accept null.
    statement.bindLong(1, (long) effect.getIdEffect());
    if (effect.getName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, effect.getName());
    }
    if (effect.getType() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, effect.getType());
    }
    if (effect.getLinkEffect() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, effect.getLinkEffect());
    }
    // The boolean is stored as 1 or 0, which matches the read side treating any non-zero value as
    // true.
    statement.bindLong(5, effect.getReward() ? 1L : 0L);
    statement.bindLong(6, (long) effect.getVersion());
  }
}
