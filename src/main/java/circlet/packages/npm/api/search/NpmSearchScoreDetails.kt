/*
 * Quality, popularity and maintenance floats forming a search score's detail.
 */
package circlet.packages.npm.api.search

class NpmSearchScoreDetails(
    val quality: Float,
    val popularity: Float,
    val maintenance: Float
)
