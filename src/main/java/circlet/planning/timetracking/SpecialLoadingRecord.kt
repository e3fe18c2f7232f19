/*
 * Reads the loaded value from a loading context and returns it as a nullable ExtRecord.
 */
package circlet.planning.timetracking

import circlet.platform.api.ExtRecord
import runtime.reactive.XTrackableLifetimedLoading

class SpecialLoadingRecord : (XTrackableLifetimedLoading) -> ExtRecord<*>? {
    override fun invoke(loading: XTrackableLifetimedLoading): ExtRecord<*>? {
        // A null read passes through the cast, but a non-null value that is not an ExtRecord
        // throws ClassCastException.
        return loading.read(loading.readLoadedValue(null)) as ExtRecord<*>?
    }
}
