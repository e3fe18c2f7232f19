package circlet.client.api.impl

internal class GetLocationStatsContinuation(
    public val __proxy: MemberLocationsProxy,
    public val locationIds: List<String>
) {
    /**
     * Builds the request without calling it and always throws NullPointerException.
     */
    public suspend fun run(): List<*> {
        val __o = GetLocationStatsResult(
            __proxy = __proxy,
            locationIds = locationIds
        )
        throw NullPointerException()
    }
}
