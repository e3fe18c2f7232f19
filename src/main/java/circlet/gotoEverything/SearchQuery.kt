/*
 * Pairs optional search areas with a reactive initial pattern for a search.
 */
package circlet.gotoEverything

import runtime.reactive.Property

data class SearchQuery(
    val searchAreas: SearchAreas?,
    val initialPattern: Property<String>
)
