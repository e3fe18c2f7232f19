/*
 * Holds one timing record: its offset, its duration and its key.
 */
package circlet.platform.api

class UserTimingEvent(val offset: Long, val duration: Long, val event: String)
