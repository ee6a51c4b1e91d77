/*
 * Maps one Transition onto an insert into transitionTable that replaces a conflicting row. bind
 * fills the six placeholders in the order of the column list in createQuery, starting with
 * idTransition.
 */
package com.dalvenix.mojoo.data.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvenix.mojoo.data.model.Transition;

public final class TransitionInsertionAdapter extends EntityInsertionAdapter<Transition> {
  public TransitionInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // OR REPLACE removes the clashing row first, so inserting the same transition again keeps only
    // the newer values.
    return "INSERT OR REPLACE INTO `transitionTable` (`idTransition`,`name`,`type`,`linkTransition`,`reward`,`version`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Transition entity) {
    statement.bindLong(1, entity.getIdTransition());
    if (entity.getName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getName());
    }
    if (entity.getType() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getType());
    }
    if (entity.getLinkTransition() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getLinkTransition());
    }
    final int _tmp;
    // Stored as 1 or 0 because SQLite has no boolean type; the DAO reads any non-zero value back
    // as true.
    _tmp = entity.getReward() ? 1 : 0;
    statement.bindLong(5, _tmp);
    statement.bindLong(6, entity.getVersion());
  }
}
