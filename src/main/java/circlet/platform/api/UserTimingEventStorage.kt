/*
 * Collects timing events; eventList refers to the same list, typed read-only.
 */
package circlet.platform.api

class UserTimingEventStorage {
    val events: ArrayList<UserTimingEvent> = arrayListOf()
    val eventList: List<UserTimingEvent> = events
}
