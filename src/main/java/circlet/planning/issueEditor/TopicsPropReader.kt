/*
 * Reads the value held by the loading object with a null argument, passes it through read, and
 * returns it as an ExtRecord.
 */
package circlet.planning.issueEditor

import circlet.platform.api.ExtRecord
import runtime.reactive.XTrackableLifetimedLoading

internal class TopicsPropReader : ((Any?) -> Any?) {
    override fun invoke(it: Any?): Any? {
        val loading: XTrackableLifetimedLoading = it as XTrackableLifetimedLoading
        val value = loading.readLoadedValue(null)
        // The cast throws if the read value is null or not an ExtRecord.
        return loading.read(value) as ExtRecord<*>
    }
}
