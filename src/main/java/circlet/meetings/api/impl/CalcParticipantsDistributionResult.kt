package circlet.meetings.api.impl

import runtime.json.JsonObjectWrapper

internal suspend fun calcParticipantsDistributionResult(proxy: MeetingsProxy, conferenceRooms: Array<String>, profiles: Array<String>, teams: Array<String>) {
    val json = newNodeFactory().objectNode().also {
        it.writeObject {
            val facadeBuilder = objectBuilder(this.mapper)
            // Each array is written even when empty, so the request always carries all three keys.
            facadeBuilder.writeArray("conferenceRooms") {
                for(item in conferenceRooms) {
                    addString(item)
                }
            }

            facadeBuilder.writeArray("profiles") {
                for(item in profiles) {
                    addString(item)
                }
            }

            facadeBuilder.writeArray("teams") {
                for(item in teams) {
                    addString(item)
                }
            }
        }
    }

    // Sends the three arrays as the "calcParticipantsDistribution" request body; the final flag
    // and parser are passed through unchanged to callNotNull.
    return proxy.service.callNotNullDefaults("Meetings", "calcParticipantsDistribution", JsonObjectWrapper(json), true, ::calcParticipantsDistributionParser)
}
