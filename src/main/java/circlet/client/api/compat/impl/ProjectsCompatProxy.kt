/*
 * Implements ProjectsCompat over an ApiService. Each remote method here builds a JSON object for
 * the "Projects" service, names the call after the Kotlin function and passes a trailing true. The
 * remove and update methods use the jsonObject DSL and calls on api. The add methods and
 * getFrozenRights build Jackson ObjectNodes by hand inside a local suspend lambda and use
 * ApiService's static forms. Only updateProject and getFrozenRights parse a reply; the three
 * member-batch queries construct an instance of the matching Result class.
 */
package circlet.client.api.compat.impl

import circlet.client.api.ProjectIdentifier
import runtime.batch.Batch
import runtime.batch.BatchInfo
import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import runtime.json.JsonElement
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.PermissionItemWithFrozenSupport
import circlet.client.api.compat.ProjectsCompat
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObject
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper
import circlet.pipelines.api.impl.parse_Ref_PR_Project

/**
 * The Result classes read this same api through proxy.api, so every request from this proxy goes
 * through one ApiService.
 */
class ProjectsCompatProxy(val api: ApiService) : ProjectsCompat {
    public suspend fun projectMembers(
        term: String,
        meOnTop: Boolean,
        batchInfo: BatchInfo?,
        project: ProjectIdentifier,
        rightCodes: List<String>?
    ): Batch<circlet.client.api.MemberOfWithRights> {
        ProjectMembersResult(this, term, meOnTop, batchInfo, project, rightCodes)
        // the request is prepared but never sent: this proxy always fails here
        throw NullPointerException()
    }

    public suspend fun membersWithRights(
        term: String,
        meOnTop: Boolean,
        batchInfo: BatchInfo?,
        project: ProjectIdentifier?,
        rightCodes: List<String>
    ): Batch<circlet.client.api.MemberOfWithCapabilities> {
        MembersWithRightsResult(this, term, meOnTop, batchInfo, project, rightCodes)
        // the request is prepared but never sent: this proxy always fails here
        throw NullPointerException()
    }

    public suspend fun participationMembersWithRights(
        term: String,
        meOnTop: Boolean,
        batchInfo: BatchInfo?,
        project: ProjectIdentifier?,
        rightCodes: List<String>,
        suggestedProfiles: List<circlet.client.api.ProfileIdentifier>
    ): Batch<circlet.client.api.MemberOfWithCapabilities> {
        ParticipationMembersWithRightsResult(this, term, meOnTop, batchInfo, project, rightCodes, suggestedProfiles)
        // the request is prepared but never sent: this proxy always fails here
        throw NullPointerException()
    }

    /**
     * objectField adds "project" and "profile" whatever the arguments are; what goes inside each
     * object is left to putIfNotNull, which receives the possibly null identifier.
     */
    public suspend fun removeMemberProfile(projectIdentifier: ProjectIdentifier?, profileIdentifier: ProfileIdentifier?) {
        val methodName = "removeMemberProfile"
        val payload = jsonObject {
            objectField("project") {
                putIfNotNull(projectIdentifier)
            }
            objectField("profile") {
                putIfNotNull(profileIdentifier)
            }
        }
        api.callDefaults("Projects", methodName, payload, true)
    }

    /**
     * The team is sent as a flat teamId string beside the nested project object.
     */
    public suspend fun removeMemberTeam(teamId: String, projectIdentifier: ProjectIdentifier?) {
        val methodName = "removeMemberTeam"
        val payload = jsonObject {
            objectField("project") {
                putIfNotNull(projectIdentifier)
            }
            putString("teamId", teamId)
        }
        api.callDefaults("Projects", methodName, payload, true)
    }

    /**
     * Both ids are flat strings here, so no nested identifier objects are built.
     */
    public suspend fun removeTeam(projectId: String, teamId: String) {
        val methodName = "removeTeam"
        val payload = jsonObject {
            putString("projectId", projectId)
            putString("teamId", teamId)
        }
        api.callDefaults("Projects", methodName, payload, true)
    }

    /**
     * Optional arguments are left out of the body when null. For example, name = "New" with the
     * other optionals null gives a body that holds projectId, name and an icon object. An empty
     * tags list is not null, so it sends "tags": [].
     */
    public suspend fun updateProject(
        projectId: String,
        projectKey: ProjectKey?,
        name: String?,
        description: String?,
        isPrivate: Boolean?,
        tags: List<String>?,
        icon: KOption<String>?,
    ): Ref<PR_Project> {
        val methodName = "updateProject"
        val payload = jsonObject {
            putString("projectId", projectId)
            if (projectKey != null) {
                objectField("key") {
                    putIfNotNull(projectKey)
                }
            }
            if (name != null) {
                putString("name", name)
            }
            if (description != null) {
                putString("description", description)
            }
            if (isPrivate != null) {
                // The key sent is "private", and putBooleanValue takes the value before the key.
                putBooleanValue(isPrivate, "private")
            }
            if (tags != null) {
                arrayField("tags") {
                    for (item in tags) {
                        addString(item)
                    }
                }
            }
            // Unlike the other optional fields, the icon object is written even when icon is null;
            // filling it is left to putOptionIfNotNull.
            objectField("icon") {
                putOptionIfNotNull(icon)
            }
        }
        // The reply and call context go to parse_Ref_PR_Project, whose result is returned as the
        // Ref<PR_Project>.
        return api.callNotNullDefaults("Projects", methodName, payload, true) { json: JsonElement, context: CallContext ->
            parse_Ref_PR_Project(json, context)
        }
    }

    /**
     * The body is built inside a local suspend lambda that runs at once below, so the function
     * returns only after the call finishes. projectId is put directly, while profileId is added by
     * CommonHelpers.addStringFieldAndWrap, which also returns the wrapper that is sent.
     */
    override suspend fun addAdministrator(projectId: String, profileId: String) {
        val result: suspend () -> Unit = {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("projectId", projectId)
            val wrapper: JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(context, "profileId", profileId, node)
            ApiService.call(api, "Projects", "addAdministrator", wrapper, true)
        }
        result()
    }

    /**
     * Same steps as addAdministrator, with teamId as the second field and addAdministratorsTeam as
     * the method.
     */
    override suspend fun addAdministratorsTeam(projectId: String, teamId: String) {
        val result: suspend () -> Unit = {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("projectId", projectId)
            val wrapper: JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(context, "teamId", teamId, node)
            ApiService.call(api, "Projects", "addAdministratorsTeam", wrapper, true)
        }
        result()
    }

    /**
     * Same steps as addAdministrator, sent as addMember.
     */
    override suspend fun addMember(projectId: String, profileId: String) {
        val result: suspend () -> Unit = {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("projectId", projectId)
            val wrapper: JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(context, "profileId", profileId, node)
            ApiService.call(api, "Projects", "addMember", wrapper, true)
        }
        result()
    }

    override suspend fun addMemberProfile(
        project: ProjectIdentifier?,
        profile: ProfileIdentifier?
    ) {
        // Each identifier gets its own object node and child context. The writer fills the child
        // only when the identifier is non-null, then the field's sink places the node under its
        // key, so project precedes profile in the body.
        val result: suspend () -> Unit = {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)

            // A missing identifier is still sent as an empty object
            val projectValue: JsonValueBuilderContext = context.field("project")
            val projectFactory = projectValue.factory
            val projectNode: ObjectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
            if (project != null) {
                // projectContext writes into projectNode, so the identifier's fields land inside
                // the "project" object rather than at the root.
                writeProjectIdentifier(project, projectContext)
            }
            projectValue.sink.invoke(projectNode)

            val profileValue: JsonValueBuilderContext = context.field("profile")
            val profileFactory = profileValue.factory
            val profileNode: ObjectNode = CommonHelpers.newObjectNode(profileFactory, profileFactory)
            val profileContext = JsonBuilderContext(profileNode, profileFactory, profileValue.mapper)
            if (profile != null) {
                // Same pattern for profile: profileContext writes into profileNode.
                writeProfileIdentifier(profile, profileContext)
            }
            profileValue.sink.invoke(profileNode)

            val wrapper = JsonObjectWrapper(node)
            ApiService.call(api, "Projects", "addMemberProfile", wrapper, true)
        }
        result()
    }

    /**
     * Builds the project object the same way as addMemberProfile; a null identifier writes nothing
     * into it before it is attached.
     */
    override suspend fun getFrozenRights(
        identifier: ProjectIdentifier?
    ): List<PermissionItemWithFrozenSupport> {
        // The parser drops the call context and hands the JSON to parseFrozenRights.
        // callWithParser returns Any?, so the result is cast to the list type, and this unchecked
        // cast cannot verify element types at runtime.
        val result: suspend () -> List<PermissionItemWithFrozenSupport> = {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)

            val projectValue: JsonValueBuilderContext = context.field("project")
            val projectFactory = projectValue.factory
            val projectNode: ObjectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
            if (identifier != null) {
                writeProjectIdentifier(identifier, projectContext)
            }
            projectValue.sink.invoke(projectNode)

            val wrapper = JsonObjectWrapper(node)
            val parser: suspend (JsonElement, CallContext) -> Any? = { element, _ ->
                parseFrozenRights(element)
            }
            @Suppress("UNCHECKED_CAST")
            ApiService.callWithParser(api, "Projects", "getFrozenRights", wrapper, parser, true
            ) as List<PermissionItemWithFrozenSupport>
        }
        // result() is awaited, so the list returned is the parsed reply of the call made inside
        // the lambda.
        return result()
    }
}
