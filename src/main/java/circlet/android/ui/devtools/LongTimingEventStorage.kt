/*
 * Records a start time per key; stopping saves the elapsed duration and the offset from creation
 * as a storage event.
 */
package circlet.android.ui.devtools

import circlet.platform.api.UserTimingEvent
import circlet.platform.api.nowMillis
import circlet.platform.api.storage

class LongTimingEventStorage {
    val createdAt = nowMillis()
    val startTimes = LinkedHashMap<String, Long>()

    fun startTiming(key: String) {
        startTimes[key] = nowMillis()
    }

    fun stopTiming(key: String) {
        // Stopping an unknown key does nothing, and restarting a key keeps only the latest start.
        val start = startTimes.remove(key) ?: return
        val stop = nowMillis()
        val st = storage ?: return
        st.events.add(
            UserTimingEvent(
                offset = stop - createdAt,
                duration = stop - start,
                event = key
            )
        )
    }
}
