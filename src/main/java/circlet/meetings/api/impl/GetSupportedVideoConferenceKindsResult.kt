/*
 * Sends peerToPeer as the isPeerToPeer field to the Meetings service's
 * getSupportedVideoConferenceKinds call and returns the parsed provider array, whose entries may
 * be null.
 */
package circlet.meetings.api.impl

suspend fun MeetingsProxy.getSupportedVideoConferenceKindsResult(peerToPeer: Boolean) : Array<VKClientVideoConferenceProvider?> {
    val node = newObjectNode<Unit> {
        addBooleanField(peerToPeer, "isPeerToPeer")
    }
    return this.service.callNotNull<Array<VKClientVideoConferenceProvider?>?>(
        service = "Meetings",
        method = "getSupportedVideoConferenceKinds",
        args = node.wrap(),
        flags = true,
        parser = ::getSupportedVideoConferenceKindsParser
    )
}
