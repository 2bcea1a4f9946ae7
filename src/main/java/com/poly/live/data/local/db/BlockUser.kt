/*
 * Room row for the block_user table, keyed by user id, with a reported flag.
 */
package com.poly.live.data.local.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "block_user")
data class BlockUser(
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    var userId: String,
    var reported: Boolean
)
