/*
 * Empty public marker interface that declares no members.
 */
package unnamed

public interface BaseMarker
