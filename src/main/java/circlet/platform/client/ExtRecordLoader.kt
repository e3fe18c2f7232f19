/*
 * Reads the loading's loaded value with a null argument and casts it to ExtRecord, failing
 * otherwise.
 */
package circlet.platform.client

import circlet.platform.api.ExtRecord
import runtime.reactive.XTrackableLifetimedLoading

class ExtRecordLoader : (XTrackableLifetimedLoading) -> ExtRecord<*> {
    override fun invoke(it: XTrackableLifetimedLoading): ExtRecord<*> {
        return it.read(it.readLoadedValue(null)) as ExtRecord<*>
    }
}
