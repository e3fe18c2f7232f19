/*
 * Lifetimed trackable derivation that returns a fresh all-default DocumentFiltersState on each
 * call.
 */
package circlet.documentFilters

import runtime.reactive.XTrackableLifetimed

private val derivedState: XTrackableLifetimed.() -> DocumentFiltersState = {
    DocumentFiltersState()
}
