/*
 * Builds the createNewRepository request and sends it as a not-null call, whose reply
 * RepositoryServiceProxyCreateNewRepositoryResultCallback parses into repository info. The body
 * holds a project object, the name and description, an optional default branch and two boolean
 * flags. The last flag, defaultSetup, is added by the final wrap step.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class RepositoryServiceProxyCreateNewRepositoryResult(private val proxy: RepositoryServiceProxy, private val repositoryName: String, private val description: String, private val defaultBranch: String?, private val initialize: Boolean, private val defaultSetup: Boolean, private val projectIdentifier: ProjectIdentifier?) {
    suspend operator fun invoke(): Any? {
        // request body: { "project": {...}, "repository", "description", "defaultBranch", "initialize", "defaultSetup" }
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectContext = context.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        if (projectIdentifier != null) serializeProjectIdentifier(projectIdentifier, projectBuilder, proxy.service.serializationRegistry)
        projectContext.sink(projectNode)
        context.putString("repository", repositoryName)
        context.putString("description", description)
        // defaultBranch is left out when it is null: with "main" the body gains
        // "defaultBranch":"main", and with null the key is absent.
        if (defaultBranch != null) context.putString("defaultBranch", defaultBranch)
        // putBoolean takes the value before the key, the reverse of putString.
        context.putBoolean(initialize, "initialize")
        // defaultSetup has to come last, because this call also returns the request that is sent.
        val requestText = JsonRequestWrapper.addBooleanFieldAndWrap(defaultSetup, context, "defaultSetup", node)
        return proxy.service.callNotNull("RepositoryService", "createNewRepository", requestText, true, null, RepositoryServiceProxyCreateNewRepositoryResultCallback()::invoke)
    }
}
