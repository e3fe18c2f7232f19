/*
 * Runs GetMembersAvailabilityStatsResult with no date and no team ids, returning its list.
 */
package circlet.client.api.impl

internal class GetMembersAvailabilityStats(private val proxy: TeamDirectoryProxy):
    suspend () -> List<*> {
    override suspend fun invoke(): List<*> =
        GetMembersAvailabilityStatsResult(proxy, null, null)()
}
