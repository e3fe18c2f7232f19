package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectForProfilePage
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonConfig

internal class ProjectsProxy(
    val apiService: ApiService,
    apiDecorator: ProjectsApiDecorators
) : Projects {
    val apiDecorator: ApiDecorator = apiDecorator

    /**
     * The interface hash is sent at registration so the transport can match this client's
     * "Projects" surface; change it only together with the interface itself.
     */
    init {
        // Registers the "Projects" API together with its interface hash
        apiService.transport.registerApi("Projects", "856cbda0d65f4ba12f981d058a65c3ad749f74d5")
    }

    override suspend fun getProjectById(id: ProjectIdentifier.Id): Boolean {
        return apiDecorator.decorate(projectExistsResult(id))
    }

    override suspend fun getProjectRef(identifier: ProjectIdentifier): Ref<PR_Project>? {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            // field("project") returns a child context whose setter writes the finished object
            // back into the root node under that name.
            val projectContext = JsonBuilderContext(node, factory, defaultJsonConfig).field("project")
            val projectFactory = projectContext.factory
            val projectNode = ObjectNode(projectFactory)
            val identifierContext = JsonBuilderContext(projectNode, projectFactory, projectContext.config)
            // The identifier parameter is non-null, so this check always passes; when it is
            // skipped, the "project" field is still set, as an empty object.
            if (identifier != null) {
                parseProjectIdentifier(
                    identifier,
                    identifierContext,
                    apiService.serializationRegistry
                )
            }
            // The "project" field is attached only after its object has been filled, so the
            // request carries {"project": {...identifier fields...}}.
            projectContext.setter.invoke(projectNode)
            val wrapper = JsonObjectWrapper(node)
            // The fourth argument is true here and in every other hand-built request in this
            // class.
            apiService.call("Projects", "getProject", wrapper, true, projectResultParser())
        }
    }

    override suspend fun queryProjectsFiltered(
        info: BatchInfo,
        identifier: ProjectIdentifier,
        list: ArrayList<*>,
        s: String,
        z: Boolean,
        list1: List<*>
    ): Batch<*>? {
        return apiDecorator.decorate(participantsWithRightsResult(s, z, info, identifier, list, list1))
    }

    override suspend fun findProjects(
        batchInfo: BatchInfo,
        term: String?,
        tag: String?,
        starred: Boolean?
    ): Batch<Ref<PR_Project>>? {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, defaultJsonConfig)
            val batchInfoContext = context.field("batchInfo")
            val batchInfoFactory = batchInfoContext.factory
            val batchInfoNode = ObjectNode(batchInfoFactory)
            val infoContext = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.config)
            // With a non-null BatchInfo the check always passes; an empty "batchInfo" object would
            // still be sent by the setter below.
            if (batchInfo != null) {
                parseBatchInfo(
                    batchInfo,
                    infoContext,
                    apiService.serializationRegistry
                )
            }
            batchInfoContext.setter.invoke(batchInfoNode)
            // Null term, tag or starred are left out of the request entirely rather than sent as
            // JSON null, so the server sees them as absent.
            term?.let { context.addString("term", it) }
            tag?.let { context.addString("tag", it) }
            starred?.let { context.putBooleanValue("starred", it) }
            val wrapper = JsonObjectWrapper(node)
            apiService.call("Projects", "projectsBatch", wrapper, true, projectsBatchResultParser())
        }
    }

    override suspend fun findProjectsByKey(
        info: BatchInfo,
        s: String,
        s1: String?,
        b: Boolean?,
        b1: Boolean?
    ): Batch<*>? {
        // The third argument is always null; only key, optional text and the two optional flags
        // reach this request.
        return apiDecorator.decorate(projectsWithRight2Result(s, s1, null, b, b1, info))
    }

    override suspend fun getProjectsForMe(me: ProfileIdentifier.Me): Array<ProjectForProfilePage>? {
        return apiDecorator.decorate(memberProjectsResult(me))
    }

    override suspend fun getProjectsComplete(identifiers: List<ProjectIdentifier>): List<PR_ProjectComplete>? {
        return apiDecorator.decorate {
            // This runs before any JSON is built, so a server without BatchProjectCompleteQuerying
            // fails the call without sending anything.
            requireApiFlag(Projects.Flags.BatchProjectCompleteQuerying, apiService)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, defaultJsonConfig)
            val arrayFactory = context.factory
            val arrayNode = ArrayNode(arrayFactory)
            // The empty array is attached first and filled in place, so an empty identifiers list
            // still sends {"projects": []}.
            context.node.Y("projects", arrayNode)
            val arrayContext = JsonArrayBuilderContext(arrayNode, arrayFactory, context.config)
            for (identifier in identifiers) {
                // Each element context is appended in loop order; two identifiers give
                // {"projects": [{...}, {...}]}, in the same order as the input list.
                val elementContext = arrayContext.element()
                val elementFactory = elementContext.factory
                val elementNode = ObjectNode(elementFactory)
                parseProjectIdentifier(
                    identifier,
                    JsonBuilderContext(elementNode, elementFactory, elementContext.config),
                    apiService.serializationRegistry
                )
                // Each element is attached only after parseProjectIdentifier has written its
                // fields into it.
                elementContext.setter.invoke(elementNode)
            }
            val wrapper = JsonObjectWrapper(node)
            apiService.call("Projects", "completeProjects", wrapper, true, completeProjectsResultParser())
        }
    }

    override suspend fun findProjectMembers(
        identifier: ProjectIdentifier,
        s: String,
        info: BatchInfo,
        z: Boolean
    ): Batch<*>? {
        return apiDecorator.decorate(membersWhoCanViewProjectResult(s, z, info, identifier))
    }

    override suspend fun getProjectComplete(identifier: ProjectIdentifier): PR_ProjectComplete? {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val projectContext = JsonBuilderContext(node, factory, defaultJsonConfig).field("project")
            val projectFactory = projectContext.factory
            val projectNode = ObjectNode(projectFactory)
            val identifierContext = JsonBuilderContext(projectNode, projectFactory, projectContext.config)
            // Same shape as getProjectRef: the check always passes, and the payload is {"project":
            // {...}} sent to "completeProject".
            if (identifier != null) {
                parseProjectIdentifier(
                    identifier,
                    identifierContext,
                    apiService.serializationRegistry
                )
            }
            projectContext.setter.invoke(projectNode)
            val wrapper = JsonObjectWrapper(node)
            apiService.call("Projects", "completeProject", wrapper, true, completeProjectResultParser())
        }
    }
}
