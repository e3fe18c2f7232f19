/*
 * Assembles a PR_ProjectComplete from one JSON object by reading seven keys. Six of them are
 * nested records resolved through context.registry.deserializeRef, each given a lambda that
 * deserializes the element as an object under its type name. The seventh, permissions, is passed
 * to parse_DTO_Rights with the same context. collaborators and guests may be absent and become
 * null; every other key is required.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_Rights
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectCollaboratorsRecord
import circlet.client.api.ProjectGuestRecord
import circlet.client.api.ProjectMembersRecord
import circlet.client.api.ProjectReposRecord
import circlet.client.api.ProjectTagsRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_PR_ProjectComplete(reader: JsonElement, context: CallContext): PR_ProjectComplete {
    // The cast throws ClassCastException when the element is not a JSON object, before any key is
    // read.
    val json = reader as JsonObject
    // Named arguments are evaluated top to bottom, so when several required keys are missing the
    // error comes from the first one: project before members, repos and tags.
    return PR_ProjectComplete(
        project = getElement("project", json)!!.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        members = getElement("members", json)!!.let { context.registry.deserializeRef<ProjectMembersRecord>(it, context) { el, c -> c.registry.deserialize<ProjectMembersRecord>(el.asObject(), c, "ProjectMembersRecord")!! }!! },
        collaborators = getElement("collaborators", json)?.let { context.registry.deserializeRef<ProjectCollaboratorsRecord>(it, context) { el, c -> c.registry.deserialize<ProjectCollaboratorsRecord>(el.asObject(), c, "ProjectCollaboratorsRecord")!! }!! },
        guests = getElement("guests", json)?.let { context.registry.deserializeRef<ProjectGuestRecord>(it, context) { el, c -> c.registry.deserialize<ProjectGuestRecord>(el.asObject(), c, "ProjectGuestRecord")!! }!! },
        repos = getElement("repos", json)!!.let { context.registry.deserializeRef<ProjectReposRecord>(it, context) { el, c -> c.registry.deserialize<ProjectReposRecord>(el.asObject(), c, "ProjectReposRecord")!! }!! },
        tags = getElement("tags", json)!!.let { context.registry.deserializeRef<ProjectTagsRecord>(it, context) { el, c -> c.registry.deserialize<ProjectTagsRecord>(el.asObject(), c, "ProjectTagsRecord")!! }!! },
        permissions = getElement("permissions", json)!!.let { parse_DTO_Rights(it, context) }
    )
}
