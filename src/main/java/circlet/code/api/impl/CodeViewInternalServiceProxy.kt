/*
 * Wraps the remote "CodeViewInternalService" methods as suspend calls, each run through the given
 * CallRunner. Every method builds a fresh Jackson ObjectNode as the request body, fills it through
 * runtime.json builder contexts, wraps it in JsonObjectWrapper and hands it to ApiService together
 * with a parser for the reply. Nested values such as a profile identifier or project key are
 * written by helper functions into a child object, which is then attached to its field in the
 * parent. No state is kept between calls besides the two constructor arguments.
 */
package circlet.code.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.code.CodeUnfurlsApiFlags
import circlet.platform.api.AttachmentUnfurlDetails
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toJsonDate
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

@Suppress("ReplacePutWithAssignment", "RedundantCompanionReference")
class CodeViewInternalServiceProxy constructor(
    private val apiService: ApiService,
    private val runner: CallRunner
) {
    /**
     * Sends "member", "from" and "to" in the body, and parseCommitActivityProjects reads the
     * non-null reply.
     */
    suspend fun commitActivityProjects(from: KotlinXDate, to: KotlinXDate, member: ProfileIdentifier?) =
        runner.execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            val memberField = builder.field("member")
            val `@member`: ObjectNode = ObjectNode(memberField.nodeFactory)
            val memberBuilder = JsonBuilderContext(`@member`, memberField.nodeFactory, memberField.mapper)
            // When member is null, the child object stays empty, yet the setter below still
            // receives it.
            if (member != null) {
                putProfileIdentifier(
                    member,
                    memberBuilder,
                    apiService.serializationRegistry
                )
            }
            // Hands the filled nested object over to the "member" field
            memberField.setter(`@member`)
            // Both bounds are turned into JSON date values by toJsonDate before they are written.
            builder.putValue(from.toJsonDate(), "from")
            builder.putValue(to.toJsonDate(), "to")
            apiService.callNotNull(
                "CodeViewInternalService",
                "commitActivityProjects", JsonObjectWrapper(node), true
            ) { json, callContext -> parseCommitActivityProjects(json, callContext) }
        }

    /**
     * Sends "project", "repository" and "commits", and parseRebasedCommits reads the non-null
     * reply.
     */
    suspend fun findRebasedCommits(project: ProjectKey?, repository: String, commits: List<String>) =
        runner.execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            val projectField = builder.field("project")
            val `@project`: ObjectNode = ObjectNode(projectField.nodeFactory)
            val projectBuilder = JsonBuilderContext(`@project`, projectField.nodeFactory, projectField.mapper)
            // When project is null, the child object stays empty, yet the setter below still
            // receives it.
            if (project != null) {
                putProjectKey(
                    project,
                    projectBuilder,
                    apiService.serializationRegistry
                )
            }
            // Hands the filled nested object over to the "project" field
            projectField.setter(`@project`)
            builder.putField("repository", repository)
            // The array is put into the body before it is filled. This works because Jackson nodes
            // are mutable, so the body holds the same array instance that the builder adds to.
            val `@commits`: ArrayNode = ArrayNode(builder.nodeFactory)
            builder.objectNode.replace("commits", `@commits`)
            val `@commitsBuilder`: JsonArrayBuilderContext =
                JsonArrayBuilderContext(`@commits`, builder.nodeFactory, builder.mapper)
            // Commit strings are added in list order, and an empty list still sends an empty
            // "commits" array.
            for (r in commits) {
                `@commitsBuilder`.addString(r)
            }
            apiService.callNotNull(
                "CodeViewInternalService",
                "findRebasedCommits", JsonObjectWrapper(node), true
            ) { json, callContext -> parseRebasedCommits(json, callContext) }
        }

    suspend fun getCodeSnippetUnfurl(link: String): AttachmentUnfurlDetails = runner.execute {
        // Checks the CodeDiffSnippets API flag before the call
        requireApiFlag(CodeUnfurlsApiFlags.CodeDiffSnippets, apiService)

        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).putField("link", link)
        apiService.callWithParser(
            "CodeViewInternalService",
            "getCodeSnippetUnfurl",
            JsonObjectWrapper(node)) { json, callContext ->
            val jsonObj = json as JsonObject
            callContext.registry.tryDeserializeWithRegistry(jsonObj, callContext)
        }
    }
}
