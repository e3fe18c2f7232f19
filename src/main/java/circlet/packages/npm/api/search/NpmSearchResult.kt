/*
 * Pairs a query string and its time with result entries.
 */
package circlet.packages.npm.api.search

import kotlinx.datetime.Instant

class NpmSearchResult(
    val query: String,
    val time: Instant,
    val results: List<NpmSearchResults>
)
