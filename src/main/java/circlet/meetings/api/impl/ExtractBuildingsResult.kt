package circlet.meetings.api.impl

import circlet.meetings.Building
import runtime.json.JsonObjectWrapper

internal suspend fun extractBuildingsResult(proxy: MeetingsProxy, profiles: Array<String>, teams: Array<String>): Array<Building> {
    val json = newNodeFactory().objectNode().also {
        it.writeObject {
            val facadeBuilder = objectBuilder(this.mapper)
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

    // The result comes from extractBuildingsParser; "profiles" and "teams" are always present,
    // possibly as empty arrays.
    return proxy.service.callNotNullDefaults("Meetings", "extractBuildings", JsonObjectWrapper(json), true, ::extractBuildingsParser)
}
