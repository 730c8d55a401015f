/*
 * Room entity whose only column is a long id that Room numbers itself on insert.
 */
package com.elnovia.learn.dao;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class ElnoviaBean {
    @PrimaryKey(autoGenerate = true)
    public long id;
}
