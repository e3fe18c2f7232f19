/*
 * Trackable initializer that yields a fresh all-default DocumentFiltersState on each call.
 */
package circlet.documentFilters

import runtime.reactive.XTrackable

private val initialState: XTrackable.() -> DocumentFiltersState = {
    DocumentFiltersState()
}
