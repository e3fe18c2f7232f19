/*
 * Two ProjectTeamProxy extensions ask the ProjectTeam service for participants, chosen by profile
 * identifiers or by team identifiers. Each runs inside the proxy's decorator and checks the
 * NewMembersNew API flag. It then builds a Jackson ObjectNode with a "project" object and an array
 * of identifier objects. The node is wrapped in JsonObjectWrapper and sent with callNotNull, whose
 * parser turns the reply into the returned list.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectTeam
import circlet.client.api.td.TeamIdentifier
import circlet.platform.client.circlet.platform.client.requireApiFlag
import androidx.profileinstaller.ProfileHelpers
import circlet.client.api.ProjectTeamMemberRecord
import circlet.platform.client.ApiDecorator
import circlet.client.api.compat.impl.parseTeams


// Members of another version of ProjectTeamProxy: nothing calls them, and ProfileParticipant,
// TeamParticipant, parseProfiles/parseTeams and the `=` JSON DSL they use exist nowhere.
suspend fun ProjectTeamProxy.getParticipantsByProfileIds(identifier: ProjectIdentifier?, profileIds: List<ProfileIdentifier>): List<ProfileParticipant> = decorator.decorate {
    // Remote method name; callNotNull pairs it with the "ProjectTeam" service name.
    val proc = "getParticipantsByProfileIds"
    // The flag check comes first, before the request is built or sent.
    requireApiFlag(ProjectTeam.Flags.NewMembersNew, service)
    val factory = JsonNodeFactory(false)
    val requestNode = ObjectNode(factory)
    JsonBuilderContext(requestNode, factory, objectMapper).run {
        // "project" is always written; it stays an empty object when no identifier is given
        "project" `=` factory.objectNode().json {
            identifier?.let {
                serializeProjectIdentifier(it, this, service.serializationRegistry)
            }
        }
        "profiles" `=` factory.arrayNode().apply {
            // Each identifier becomes its own object, in list order; an empty list sends
            // "profiles" as an empty array.
            profileIds.forEach { profile ->
                add(factory.objectNode().json {
                    serializeProfileIdentifier(profile, this, service.serializationRegistry)
                })
            }
        }

    }
    val req = JsonObjectWrapper(requestNode)
    // The parser gets the reply element with its CallContext and produces the list this function
    // returns.
    service.callNotNull("ProjectTeam", proc, req, true, parser = { el: JsonElement?, context: CallContext -> parseProfiles(el, context) })
}

/**
 * Follows the same steps as the profile variant, but the array is named "teams" and
 * addTeamIdentifier writes each item.
 */
suspend fun ProjectTeamProxy.getParticipantsByTeamIds(identifier: ProjectIdentifier?, teamIds: List<TeamIdentifier>): List<TeamParticipant> = decorator.decorate {
    val proc = "getParticipantsByTeamIds"
    requireApiFlag(ProjectTeam.Flags.NewMembersNew, service)
    val factory = JsonNodeFactory(false)
    val requestNode = ObjectNode(factory)
    JsonBuilderContext(requestNode, factory, objectMapper).run {
        // "project" is always written; it stays an empty object when no identifier is given
        "project" `=` factory.objectNode().json {
            identifier?.let {
                serializeProjectIdentifier(it, this, service.serializationRegistry)
            }
        }
        "teams" `=` factory.arrayNode().apply {
            teamIds.forEach { team ->
                add(factory.objectNode().json {
                    addTeamIdentifier(team, this, service.serializationRegistry)
                })
            }
        }

    }
    val req = JsonObjectWrapper(requestNode)
    // parseTeams, imported from the compat package, reads the reply into team participants.
    service.callNotNull("ProjectTeam", proc, req, true, parser = { el: JsonElement?, context: CallContext -> parseTeams(el, context) })
}
