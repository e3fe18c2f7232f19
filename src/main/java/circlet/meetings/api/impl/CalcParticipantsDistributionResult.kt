/*
 * Builds a JSON object from the conference room, profile and team identifiers and sends it as the
 * calcParticipantsDistribution call of the Meetings service through the proxy's service. Each
 * input array becomes a JSON string array in its given order. putArray is called for an empty
 * input too, just with no elements added.
 */
package circlet.meetings.api.impl

import circlet.client.api.impl.parseRecordArray
import circlet.meetings.ParticipantsInConferenceRoom
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun calcParticipantsDistributionResult(proxy: MeetingsProxy, conferenceRooms: Array<String>, profiles: Array<String>, teams: Array<String>): Array<ParticipantsInConferenceRoom> {
    val json = JsonNodeFactory(false).objectNode().also {
        run {
            val facadeBuilder = JsonBuilderContext(it, objectMapper)
            facadeBuilder.putArray("conferenceRooms") {
                for(item in conferenceRooms) {
                    addString(item)
                }
            }

            facadeBuilder.putArray("profiles") {
                for(item in profiles) {
                    addString(item)
                }
            }

            facadeBuilder.putArray("teams") {
                for(item in teams) {
                    addString(item)
                }
            }
        }
    }

    // The inline lambda reads the reply as an array of records registered under the
    // ParticipantsInConferenceRoom name.
    return proxy.service.callNotNullDefaults("Meetings", "calcParticipantsDistribution", JsonObjectWrapper(json), true, { ele, ctx -> parseRecordArray<ParticipantsInConferenceRoom>(ele, ctx, "ParticipantsInConferenceRoom") })
}
