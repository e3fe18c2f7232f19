/*
 * Combines a final float score with its three-part detail breakdown.
 */
package circlet.packages.npm.api.search

class NpmSearchScore(
    val final: Float,
    val detail: NpmSearchScoreDetails
)
