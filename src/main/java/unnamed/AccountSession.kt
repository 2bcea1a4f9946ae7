/*
 * Pairs a nullable token with a UserAccount as read-only fields exposed to Java.
 */
package unnamed

import com.poly.live.data.model.account.UserAccount

class AccountSession(@JvmField val token: String?, @JvmField val account: UserAccount)
