/*
 * Serializes the profile and team identifiers into a JSON object, each as a string array kept in
 * input order. It then calls the Meetings service's extractBuildings method with that object and
 * reads the reply through extractBuildingsParser.
 */
package circlet.meetings.api.impl

import circlet.meetings.Building
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun extractBuildingsResult(proxy: MeetingsProxy, profiles: Array<String>, teams: Array<String>): Array<Building> {
    val json = JsonNodeFactory(false).objectNode().also {
        run {
            val facadeBuilder = JsonBuilderContext(it, objectMapper)
            // An empty input array still reaches putArray, just with no elements added.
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

    return proxy.service.callNotNullDefaults("Meetings", "extractBuildings", JsonObjectWrapper(json), true, ::extractBuildingsParser)
}
