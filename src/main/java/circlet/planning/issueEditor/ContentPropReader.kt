/*
 * Reads the loading object's stored value, resolves it through read, and returns it cast to
 * ExtRecord.
 */
package circlet.planning.issueEditor

import circlet.platform.api.ExtRecord
import runtime.reactive.XTrackableLifetimedLoading

internal class ContentPropReader : ((Any?) -> Any?) {
    override fun invoke(it: Any?): Any? {
        val loading: XTrackableLifetimedLoading = it as XTrackableLifetimedLoading
        // The cast throws if the result is null or not an ExtRecord.
        return loading.read(loading.readLoadedValue(null)) as ExtRecord<*>
    }
}
