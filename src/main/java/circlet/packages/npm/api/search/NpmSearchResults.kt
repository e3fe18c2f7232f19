/*
 * One search hit, with identity, version, description, keywords and date as plain values, plus its
 * score and maintainers.
 */
package circlet.packages.npm.api.search

import kotlinx.datetime.Instant

class NpmSearchResults(
    val id: String,
    val name: String,
    val version: String,
    val description: String,
    val keywords: List<String>,
    val date: Instant,
    val score: NpmSearchScore,
    val searchScore: Float,
    val maintainers: List<NpmSearchValue>
)
