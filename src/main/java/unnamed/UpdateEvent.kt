/*
 * Memberless event that BadgeCounter posts whenever its counts change.
 */
package unnamed

class UpdateEvent
