/*
 * Records one ref that failed in an arena, keyed as arenaId/id, so arena "a" and id "b" give
 * "a/b".
 */
package circlet.platform.api.services

public data class FailedRef(
        val arenaId: String,
        val id: String,
        val reason: ArenasFailureReason?
) {
    val key get() = "$arenaId/$id"
}
