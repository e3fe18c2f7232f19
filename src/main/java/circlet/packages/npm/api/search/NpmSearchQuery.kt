/*
 * Bundles keyword search values with integer from and size settings.
 */
package circlet.packages.npm.api.search

class NpmSearchQuery(
    val keywords: List<NpmSearchValue>,
    val from: Int,
    val size: Int
)
