package unnamed

/**
 * Posted once the IM login succeeds.
 */
class UserLoggedInEvent
