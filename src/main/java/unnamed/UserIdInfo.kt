/*
 * Pairs a non-null user id with a nullable token, both read-only.
 */
package unnamed

class UserIdInfo(val userId: String, val token: String?)
