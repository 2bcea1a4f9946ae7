/*
 * Room database holding orders and blocked users; version 2 needs the migration that UserDbHelper
 * supplies for upgrades from version 1.
 */
package com.poly.live.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [Order::class, BlockUser::class],
    version = 2,
    exportSchema = false
)
abstract class UserDatabase : RoomDatabase() {
    abstract fun getBlockUserDao(): BlockUserDao

    abstract fun getOrderDao(): OrderDao
}
