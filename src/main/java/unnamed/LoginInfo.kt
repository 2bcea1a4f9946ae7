/*
 * Exposes a nullable token as read-only and takes a LoginUser as a constructor argument.
 */
package unnamed

import com.poly.live.data.model.user.LoginUser

class LoginInfo(
    val token: String?,
    loginUser: LoginUser
)
