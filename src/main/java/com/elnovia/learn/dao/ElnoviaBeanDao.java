/*
 * Room DAO returning at most limit ElnoviaBean rows; with no ORDER BY, which rows come back is not
 * fixed.
 */
package com.elnovia.learn.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ElnoviaBeanDao {
    @Query("SELECT * FROM ElnoviaBean LIMIT :limit")
    List<ElnoviaBean> queryWithLimit(int limit);
}
