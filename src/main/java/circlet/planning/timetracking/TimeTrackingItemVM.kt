/*
 * Declares a Lifetimed class whose lifetime comes from a custom getter that has no backing field.
 */
package circlet.planning.timetracking

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

public class TimeTrackingItemVM : Lifetimed {
    public override val lifetime: Lifetime
        get() {
            TODO()
        }
}
