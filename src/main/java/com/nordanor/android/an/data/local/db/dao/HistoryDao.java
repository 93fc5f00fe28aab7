/*
 * A Room DAO interface with no declared queries or writes.
 */
package com.nordanor.android.an.data.local.db.dao;

import androidx.room.Dao;

@Dao
public interface HistoryDao {
}
