/*
 * Holds one package's search metadata, wrapping most text fields as NpmSearchValue, with an
 * optional date, publisher and scores.
 */
package circlet.packages.npm.api.search

import kotlinx.datetime.Instant

class NpmSearchPackage(
    val name: String,
    val scope: NpmSearchValue,
    val version: NpmSearchValue,
    val description: NpmSearchValue,
    val keywords: List<NpmSearchValue>,
    val date: Instant?,
    val maintainers: List<NpmSearchValue>,
    val publisher: NpmSearchValue?,
    val unscoped: Boolean,
    val score: NpmSearchScore?,
    val searchScore: Float?
)
