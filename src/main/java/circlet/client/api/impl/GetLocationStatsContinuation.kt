package circlet.client.api.impl

internal class GetLocationStatsContinuation(
    public val __proxy: MemberLocationsProxy,
    public val locationIds: List<String>
) {
    /**
     * Builds the request and sends it; returns the stats of each location.
     */
    public suspend fun run(): List<*> {
        val __o = GetLocationStatsResult(
            __proxy = __proxy,
            locationIds = locationIds
        )
        return __o() as List<*>
    }
}
