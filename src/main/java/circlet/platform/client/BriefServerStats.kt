/*
 * Counts of calls and queries, time, response size, suspicious flag and optional remaining limit
 * tokens.
 */
package circlet.platform.client

data class BriefServerStats(
        val callsCount: Int,
        val queriesCount: Int,
        val timeSpent: Int,
        val responseSize: Int,
        val hasSuspicious: Boolean,
        val limitsTokensRemaining: Long?
)
