/*
 * Room queries for orders, each wrapped in an RxJava type so the caller chooses the threads.
 */
package com.poly.live.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface OrderDao {
    /**
     * When no row matches, Room signals an error on this Single instead of emitting.
     */
    @Query("select * from `order` where orderId=:orderId")
    fun getOrderById(orderId: String): Single<Order>

    @Query("select * from `order` where status=:status and channelName=:channelName")
    fun queryOrdersByChannel(status: Int, channelName: String): Single<List<Order>>

    @Insert
    fun insertOrder(order: Order): Completable

    /**
     * Emits the number of rows updated, matched by orderId.
     */
    @Update
    fun updateOrder(order: Order): Maybe<Int>
}
