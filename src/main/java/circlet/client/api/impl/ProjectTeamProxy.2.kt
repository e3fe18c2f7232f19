package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeam
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Client-side wrapper for the "ProjectTeam" service: each call builds a JSON request and runs it
 * through the decorator.
 */
class ProjectTeamProxy(private val service: ApiService, private val decorator: ProxyDecorator) {
    suspend fun getParticipantsByProfileIds(identifier: ProjectIdentifier?, profileIds: List<ProfileIdentifier>): List<ProfileParticipant> = decorator.invoke {
        val proc = "getParticipantsByProfileIds"
        // Checked before any request is built, so a disabled flag stops the call before anything
        // is sent.
        requireApiFlag(ProjectTeam.Flags.NewMembersNew, service)
        val factory = JsonNodeFactory(false)
        val requestNode = ObjectNode(factory)
        JsonBuilderContext(requestNode, factory, objectMapper).run {
            // "project" is always written; it stays an empty object when no identifier is given
            "project" `=` factory.objectNode().json {
                identifier?.let {
                    addProjectIdentifier(it, this, service.serializationRegistry)
                }
            }
            "profiles" `=` factory.arrayNode().apply {
                // Order and duplicates in profileIds are kept as given; an empty list still sends
                // an empty "profiles" array.
                profileIds.forEach { profile ->
                    add(factory.objectNode().json {
                        addProfileIdentifier(profile, this, service.serializationRegistry)
                    })
                }
            }

        }
        val req = JsonObjectWrapper(requestNode)
        // The result must be present; the parser turns the response element into profile
        // participants.
        service.callNotNull("ProjectTeam", proc, req, true, parser = { el: JsonElement?, context: CallContext -> parseProfiles(el, context) })
    }

    suspend fun getParticipantsByTeamIds(identifier: ProjectIdentifier?, teamIds: List<TeamIdentifier>): List<TeamParticipant> = decorator.invoke {
        val proc = "getParticipantsByTeamIds"
        // Same flag check as the profile lookup, done before the request body is assembled.
        requireApiFlag(ProjectTeam.Flags.NewMembersNew, service)
        val factory = JsonNodeFactory(false)
        val requestNode = ObjectNode(factory)
        JsonBuilderContext(requestNode, factory, objectMapper).run {
            // "project" is always written; it stays an empty object when no identifier is given
            "project" `=` factory.objectNode().json {
                identifier?.let {
                    addProjectIdentifier(it, this, service.serializationRegistry)
                }
            }
            "teams" `=` factory.arrayNode().apply {
                // Each team becomes its own object in "teams", in input order; an empty list sends
                // an empty array.
                teamIds.forEach { team ->
                    add(factory.objectNode().json {
                        addTeamIdentifier(team, this, service.serializationRegistry)
                    })
                }
            }

        }
        val req = JsonObjectWrapper(requestNode)
        service.callNotNull("ProjectTeam", proc, req, true, parser = { el: JsonElement?, context: CallContext -> parseTeams(el, context) })
    }

    /**
     * Returns nothing; the work is delegated to removeMemberResult, with the decorator's context
     * passed in as this.
     */
    suspend fun removeMember(projectIdentifier: ProjectIdentifier, profileIdentifier: ProfileIdentifier) {
        decorator.invoke {
            removeMemberResult(this, projectIdentifier, profileIdentifier)
        }
    }
}
