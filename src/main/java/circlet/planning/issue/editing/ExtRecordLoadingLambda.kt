/*
 * Reads a loading's loaded value and returns it cast to ExtRecord; the cast throws
 * ClassCastException for any other type.
 */
package circlet.planning.issue.editing

import circlet.platform.api.ExtRecord
import runtime.reactive.XTrackableLifetimedLoading

class ExtRecordLoadingLambda : (XTrackableLifetimedLoading) -> Any? {
    override fun invoke(value: XTrackableLifetimedLoading): Any? =
        value.read(value.readLoadedValue(null)) as ExtRecord<*>
}
