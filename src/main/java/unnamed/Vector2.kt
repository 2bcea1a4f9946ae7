/*
 * Holds x and y offsets as read-only floats.
 */
package unnamed

class Vector2(val offsetX: Float, val offsetY: Float, needAnimation: Float)
