/*
 * Looks up quickFilterRef in the tracked context and returns that quick filter's filters, or null
 * when the lookup gives nothing.
 */
package circlet.code.review

import runtime.reactive.XTrackableLifetimed

internal class ActiveQuickFilterLambda : (XTrackableLifetimed) -> ReviewListFilters? {
    override fun invoke(derived: XTrackableLifetimed) = derived[quickFilterRef]?.filters
}
