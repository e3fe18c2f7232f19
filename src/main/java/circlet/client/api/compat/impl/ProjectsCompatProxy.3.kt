package circlet.client.api.compat.impl

import androidx.profileinstaller.d_2
import circlet.client.api.PermissionItemWithFrozenSupport
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.compat.ProjectsCompat
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.defaultOptions

/**
 * Each method sends its arguments as one JSON object to the "Projects" service, using the Kotlin
 * method name as the remote method name. The string keys, not the parameter names, form the wire
 * contract, so keep them unchanged when renaming parameters.
 */
internal class ProjectsCompatProxy : ProjectsCompat {
    /**
     * Both ids go out as plain strings under "projectId" and "profileId"; no format check happens
     * here.
     */
    override suspend fun addAdministrator(projectId: String, profileId: String) {
        val result: suspend () -> Unit = {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, defaultOptions)
            context.putString("projectId", projectId)
            val wrapper: JsonObjectWrapper = d_2.v(context, "profileId", profileId, node)
            ApiService.call(null, "Projects", "addAdministrator", wrapper, true)
        }
        // The lambda is invoked at once, so the call completes before this function returns and
        // any call failure reaches the caller.
        result()
    }

    override suspend fun addAdministratorsTeam(projectId: String, teamId: String) {
        val result: suspend () -> Unit = {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, defaultOptions)
            context.putString("projectId", projectId)
            val wrapper: JsonObjectWrapper = d_2.v(context, "teamId", teamId, node)
            ApiService.call(null, "Projects", "addAdministratorsTeam", wrapper, true)
        }
        result()
    }

    override suspend fun addMember(projectId: String, profileId: String) {
        val result: suspend () -> Unit = {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, defaultOptions)
            context.putString("projectId", projectId)
            val wrapper: JsonObjectWrapper = d_2.v(context, "profileId", profileId, node)
            ApiService.call(null, "Projects", "addMember", wrapper, true)
        }
        result()
    }

    /**
     * Both "project" and "profile" keys are always present, whichever argument is null.
     */
    override suspend fun addMemberProfile(
        project: ProjectIdentifier?,
        profile: ProfileIdentifier?
    ) {
        val result: suspend () -> Unit = {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, defaultOptions)

            // A missing identifier is still sent as an empty object
            val projectValue: JsonValueBuilderContext = context.value("project")
            val projectFactory = projectValue.factory
            val projectNode: ObjectNode = d_2.l(projectFactory, projectFactory)
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.options)
            if (project != null) {
                writeProjectIdentifier(project, projectContext)
            }
            projectValue.onValue.invoke(projectNode)

            val profileValue: JsonValueBuilderContext = context.value("profile")
            val profileFactory = profileValue.factory
            val profileNode: ObjectNode = d_2.l(profileFactory, profileFactory)
            val profileContext = JsonBuilderContext(profileNode, profileFactory, profileValue.options)
            if (profile != null) {
                writeProfileIdentifier(profile, profileContext)
            }
            profileValue.onValue.invoke(profileNode)

            val wrapper = JsonObjectWrapper(node)
            ApiService.call(null, "Projects", "addMemberProfile", wrapper, true)
        }
        result()
    }

    /**
     * A null identifier still yields a "project" key holding an empty object rather than omitting
     * the key.
     */
    override suspend fun getFrozenRights(
        identifier: ProjectIdentifier?
    ): List<PermissionItemWithFrozenSupport> {
        val result: suspend () -> List<PermissionItemWithFrozenSupport> = {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, defaultOptions)

            val projectValue: JsonValueBuilderContext = context.value("project")
            val projectFactory = projectValue.factory
            val projectNode: ObjectNode = d_2.l(projectFactory, projectFactory)
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.options)
            if (identifier != null) {
                writeProjectIdentifier(identifier, projectContext)
            }
            projectValue.onValue.invoke(projectNode)

            val wrapper = JsonObjectWrapper(node)
            val parser: suspend (JsonElement, CallContext) -> Any? = { element, _ ->
                parseFrozenRights(element)
            }
            @Suppress("UNCHECKED_CAST")
            ApiService.callWithParser(
                null, "Projects", "getFrozenRights", wrapper, parser, true
            ) as List<PermissionItemWithFrozenSupport>
        }
        // The cast checks only that the parsed result is a List; element types are not verified
        // here, so parseFrozenRights must produce PermissionItemWithFrozenSupport items.
        return result()
    }
}
