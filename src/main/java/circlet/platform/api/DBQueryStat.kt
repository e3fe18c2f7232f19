/*
 * Holds one database query's text, its duration in milliseconds and its source.
 */
package circlet.platform.api

class DBQueryStat(
    val query: String,
    val durationMs: Int,
    val source: String
)
