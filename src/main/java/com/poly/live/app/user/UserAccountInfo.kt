/*
 * Read-only shortcuts to the account held by the UserCenter singleton, re-read on every access so
 * they follow each account change.
 */
package com.poly.live.app.user

import com.poly.live.data.model.account.UserAccount

object UserAccountInfo {
    val account: UserAccount
        get() {
            return UserCenter.instance.getAccount()
        }

    val freeMsgsCount: Int
        get() {
            return account.freeMsgsCount
        }

    val gemsBalance: Long
        get() {
            return account.gemsBalance
        }

    val isVip: Boolean
        get() {
            return account.isVip
        }

    val isPaid: Boolean
        get() {
            return account.isPaid
        }

    val isVipActive: Boolean
        get() {
            // True only if isVip is set and vipExpired exceeds the current epoch seconds by more
            // than 86400000.
            if (!account.isVip || account.vipExpired - System.currentTimeMillis() / 1000 <= 86400000) {
                return false
            }
            return true
        }

    fun hasEnoughGems(gems: Int): Boolean {
        // A negative balance always fails; balance 5 passes for gems 5 and fails for gems 6.
        if (gemsBalance < 0 || gemsBalance < gems) {
            return false
        }
        return true
    }
}
