/*
 * Immutable pairing of an event id with an integer count.
 */
package circlet.platform

data class DevToolEvent(val id: String, val count: Int)
