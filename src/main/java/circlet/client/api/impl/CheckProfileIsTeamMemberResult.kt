/*
 * Builds and sends the checkProfileIsTeamMember request. invoke writes {"profile": {...},
 * "teamIds": [...]} and fills the profile object only when profile is non-null. It then calls
 * "Profiles"/"checkProfileIsTeamMember" through proxy.service and returns the boolean that
 * CheckProfileIsTeamMemberResultLambda parses from the reply. ProfilesProxy creates one instance
 * per call and hands it to decorator.decorate.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProfileIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class CheckProfileIsTeamMemberResult(private val proxy: ProfilesProxy, private val profile: ProfileIdentifier?, private val teamIds: List<String>) : suspend () -> Boolean {
    override suspend operator fun invoke(): Boolean {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val profileContext = context.field("profile")
        val profileFactory = profileContext.factory
        val profileNode = CommonHelpers.newObjectNode(profileFactory, profileFactory)
        val profileBuilder = JsonBuilderContext(profileNode, profileFactory, profileContext.mapper)
        profile?.let { serializeProfileIdentifier(it, profileBuilder, proxy.service.serializationRegistry) }
        profileContext.sink.invoke(profileNode)
        val arrayFactory = context.factory
        val teamIdsNode = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
        // The teamIds array is attached to the root before it is filled, so the strings added
        // afterwards land in the same node. An empty list sends "teamIds": [].
        node.replace("teamIds", teamIdsNode)
        val teamIdsContext = JsonArrayBuilderContext(teamIdsNode, arrayFactory, context.mapper)
        val iterator = teamIds.iterator()
        while (iterator.hasNext()) {
            teamIdsContext.addString(iterator.next())
        }
        val wrapper = JsonObjectWrapper(node)
        return proxy.service.call("Profiles", "checkProfileIsTeamMember", wrapper, true, null, CheckProfileIsTeamMemberResultLambda())
    }
}
