/*
 * Takes a LoginUser at construction and declares no members.
 */
package unnamed

import com.poly.live.data.model.user.LoginUser

class LoginUserValidator(loginUser: LoginUser)
