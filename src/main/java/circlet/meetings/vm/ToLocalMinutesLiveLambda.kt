/*
 * Function object typed to take an XTrackable alone and return Any?.
 */
package circlet.meetings.vm

import runtime.reactive.XTrackable

class ToLocalMinutesLiveLambda : (XTrackable) -> Any? {
    init {
        throw NullPointerException()
    }

    override fun invoke(p1: XTrackable): Any? = throw NullPointerException()
}
