package circlet.client.api.impl

internal class DeleteMemberLocationContinuation(
    public val __proxy: MemberLocationsProxy,
    public val memberLocationId: String,
    public val force: Boolean
) {
    /**
     * The result object is built but not called; the method always ends by throwing
     * NullPointerException.
     */
    public suspend fun run() {
        val __o = DeleteMemberLocationResult(
            __proxy = __proxy,
            memberLocationId = memberLocationId,
            force = force
        )
        throw NullPointerException()
    }
}
