package com.poly.live.data.local.db

import android.text.TextUtils
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.poly.live.app.AppContext
import unnamed.IoScheduler
import unnamed.Logger2
import unnamed.MainThreadScheduler
import unnamed.ResponseCallback

class UserDbHelper {
    private val seenIds = mutableSetOf<String>()

    /**
     * Must match the BlockUser entity exactly (Boolean stored as INTEGER), or Room fails schema
     * validation on open.
     */
    private val Migration_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `block_user` (`user_id` TEXT NOT NULL PRIMARY KEY, `reported` INTEGER NOT NULL)")
        }
    }

    /**
     * Opening from any version other than 1 or 2 has no migration path and fails.
     */
    val database: UserDatabase = Room.databaseBuilder(
        AppContext.getContext(),
        UserDatabase::class.java,
        "user"
    ).addMigrations(Migration_1_2).build()

    /**
     * Errors are only logged. Callers get no result either way.
     */
    fun createOrder(order: Order) {
        database.getOrderDao().insertOrder(order)
            .㐫(IoScheduler.get())
            .㓺(MainThreadScheduler.get())
            .㓯( { logCreateOrderSuccess(order) }, { logCreateOrderError(it) })
    }

    /**
     * On error the callback receives null, so callers must handle a null order.
     */
    fun getOrder(orderId: String, b: ResponseCallback<Order>?) {
        database.getOrderDao().getOrderById(orderId)
            .㒩(IoScheduler.get())
            .㑲(MainThreadScheduler.get())
            .㔬({ deliverOrder(b, it) }, { logGetOrderError(b, it) })
    }

    fun insertBlockUser(blockUser: BlockUser) {
        database.getBlockUserDao().insertBlockUser(blockUser)
            .㐫(IoScheduler.get())
            .㓺(MainThreadScheduler.get())
            .㓯({ logInsertBlockUserSuccess(blockUser) }, { logInsertBlockUserError(it) })
    }

    fun queryWebOrders(listener: ResponseCallback<List<Order>>) {
        queryOrdersByChannel("web", listener)
    }

    // Returns false only for a non-empty id that was already seen
    fun tryAddSeenId(id: String?): Boolean {
        return if (TextUtils.isEmpty(id)) {
            true
        } else if (seenIds.contains(id)) {
            false
        } else {
            seenIds.add(id!!)
            true
        }
    }

    fun updateOrder(order: Order) {
        database.getOrderDao().updateOrder(order)
            .㒩(IoScheduler.get())
            .㔬(MainThreadScheduler.get())
            .㓺({ logUpdateOrderSuccess(order, it) }, { logUpdateOrderError(it) })
    }

    private fun queryOrdersByChannel(channelId: String, b: ResponseCallback<List<Order>>?) {
        // Returns only orders with status 0 on the given channel.
        database.getOrderDao().queryOrdersByChannel(0, channelId)
            .㒩(IoScheduler.get())
            .㑲(MainThreadScheduler.get())
            .㔬({ logQueryUnpaidSuccess(b, it) }, { logQueryUnpaidError(b, it) })
    }

    companion object {
        private var instance: UserDbHelper? = null

        @JvmStatic
        val requireInstance: UserDbHelper
            get() {
                // Built lazily, locking on the UserDatabase class.
                if (instance == null) {
                    synchronized(UserDatabase::class.java) {
                        if (instance == null) {
                            instance = UserDbHelper()
                        }
                    }
                }
                return instance!!
            }

        private fun deliverOrder(b: ResponseCallback<Order>?, it: Order?) {
            b?.onResult(it)
        }

        private fun logCreateOrderError(it: Throwable) {
            val format = String.format("createOrder error:%s ", *arrayOf<Any?>(it.message))
            Logger2.error("DBHelper", format)
        }

        private fun logCreateOrderSuccess(order: Order?) {
            val format = String.format("createOrder success:%s ", *arrayOf<Any?>(order.toString()))
            Logger2.info("DBHelper", format)
        }

        private fun logGetOrderError(b: ResponseCallback<Order>?, it: Throwable?) {
            b?.onResult(null)
            val format = String.format("getOrder error:%s ", *arrayOf<Any?>(it?.message))
            Logger2.error("DBHelper", format)
        }

        private fun logQueryUnpaidSuccess(
            b: ResponseCallback<List<Order>>?,
            list: List<Order>?
        ) {
            // The callback runs before logging, and the log asserts the list is non-null.
            b?.onResult(list)
            val format = String.format("queryAllUnPayOrders success:%s ", *arrayOf<Any?>(list!!.size))
            Logger2.info("DBHelper", format)
        }

        private fun logQueryUnpaidError(b: ResponseCallback<List<Order>>?, it: Throwable?) {
            b?.onResult(null)
            val format = String.format("queryAllUnPayOrders error:%s ", *arrayOf<Any?>(it?.message))
            Logger2.error("DBHelper", format)
        }

        private fun logUpdateOrderSuccess(order: Order?, it: Int?) {
            val format = String.format("updateOrder success:%s ", *arrayOf<Any?>(order.toString()))
            Logger2.info("DBHelper", format)
        }

        private fun logUpdateOrderError(it: Throwable?) {
            val format = String.format("updateOrder error:%s ", *arrayOf<Any?>(it?.message))
            Logger2.error("DBHelper", format)
        }

        private fun logInsertBlockUserSuccess(blockUser: BlockUser?) {
            val format = String.format("insertBlockUser success:%s ", *arrayOf<Any?>(blockUser?.userId))
            Logger2.info("DBHelper", format)
        }

        private fun logInsertBlockUserError(it: Throwable?) {
            val format = String.format("insertBlockUser error:%s ", *arrayOf<Any?>(it?.message))
            Logger2.error("DBHelper", format)
        }
    }
}
