/*
 * Room access to block_user: an asynchronous insert returned as a Completable and a synchronous
 * read of every row.
 */
package com.poly.live.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable

@Dao
interface BlockUserDao {
    @Insert(onConflict = 5)
    fun insertBlockUser(blockUser: BlockUser): Completable

    @Query("SELECT * FROM block_user")
    fun getBlockedUsers(): List<BlockUser>
}
