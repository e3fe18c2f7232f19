/*
 * Implements ITimeTrackingItemDraftVM, with its Lifetime supplied by a custom getter that has no
 * backing field.
 */
package circlet.planning.timetracking

import libraries.coroutines.extra.Lifetime

public class TimeTrackingItemDraftVM : ITimeTrackingItemDraftVM {
    public override val lifetime: Lifetime
        get() {
            TODO()
        }
}
