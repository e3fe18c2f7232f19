package circlet.meetings.api.impl

/**
 * Both ids are sent as strings under fixed keys; the server answer is reduced to a plain Boolean.
 */
suspend fun MeetingsProxy.isParticipantResult(id: String, profileId: String) : Boolean {
    val node = newObjectNode<Unit> {
        putString("id", id)
        putString("profileId", profileId)
    }
    return this.service.callNotNull<Boolean>(
        service = "Meetings",
        method = "isParticipant",
        args = node.wrap(),
        flags = true,
        parser = ::isParticipantParser
    )
}
