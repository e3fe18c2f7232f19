/*
 * Holds the arguments for deleting a member location and, on run, sends them through a
 * DeleteMemberLocationResult; nothing is returned.
 */
package circlet.client.api.impl

internal class DeleteMemberLocationContinuation(
    public val __proxy: MemberLocationsProxy,
    public val memberLocationId: String,
    public val force: Boolean
) {
    /**
     * Builds the request and sends it.
     */
    public suspend fun run() {
        val __o = DeleteMemberLocationResult(
            __proxy = __proxy,
            memberLocationId = memberLocationId,
            force = force
        )
        __o()
    }
}
