/*
 * Function object over an XTrackableLifetimedLoading that calls toExtRef with a null argument for
 * the TimeTrackingSettings class.
 */
package circlet.planning.timetracking

import circlet.planning.TimeTrackingSettings
import circlet.platform.client.toExtRef
import runtime.reactive.XTrackableLifetimedLoading

public class SpecialLoadingRef : (XTrackableLifetimedLoading) -> Any? {
    override fun invoke(loading: XTrackableLifetimedLoading): Any? {
        toExtRef(null, TimeTrackingSettings::class)
        TODO()
    }
}
