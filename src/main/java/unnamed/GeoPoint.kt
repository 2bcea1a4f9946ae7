/*
 * Holds two doubles, latitude2 and longitude2, as read-only properties.
 */
package unnamed

class GeoPoint(latitude: Double, longitude: Double, val latitude2: Double, val longitude2: Double)
