/*
 * Declares a Lifetimed interface with no members of its own, which TimeTrackingItemDraftVM
 * implements.
 */
package circlet.planning.timetracking

import libraries.coroutines.extra.Lifetimed

public interface ITimeTrackingItemDraftVM : Lifetimed {
}
