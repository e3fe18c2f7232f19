/*
 * Sends id and profileId as string fields to the Meetings service's isParticipant call, marked as
 * a background call, and reads the Boolean answer with isParticipantParser.
 */
package circlet.meetings.api.impl

import runtime.json.jsonObject

suspend fun MeetingsProxy.isParticipantResult(id: String, profileId: String) : Boolean {
    val node = jsonObject {
        putString("id", id)
        putString("profileId", profileId)
    }
    return this.service.callNotNull<Boolean>(
        serviceName = "Meetings",
        methodName = "isParticipant",
        payload = node,
        isBackgroundCall = true,
        parser = ::isParticipantParser
    )
}
