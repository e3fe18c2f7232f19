/*
 * Declares the timer view model as a Lifetimed owner by overriding its lifetime property.
 */
package circlet.planning.timetracking

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class TimeTrackingTimerVm : Lifetimed {

    override val lifetime: Lifetime
        get() = TODO()
}
