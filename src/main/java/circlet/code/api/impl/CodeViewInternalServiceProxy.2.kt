/*
 * Client-side calls to two methods of "CodeViewInternalService". Each method runs inside
 * callExecutor.execute, which sends the service name, the method name and a JSON argument object
 * built by wrapAsJsonArguments to ApiService, together with a parser that turns the reply into the
 * return type. Nullable object arguments are never left out: each one is written as a nested
 * object that stays empty when the argument is null.
 */
package circlet.code.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toJsonValue
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext

internal class CodeViewInternalServiceProxy(
    internal val service: ApiService,
    internal val callExecutor: ProxyCallExecutor,
) {
    suspend fun getCommitWithReviewId(
        repository: String,
        commit: String,
        project: circlet.client.api.ProjectKey?,
    ): circlet.code.api.GitCommitWithReviewNumber =
        callExecutor.execute {
            ApiService.callWithParserDefaults(
                service,
                "CodeViewInternalService",
                "getCommitWithReviewId",
                wrapAsJsonArguments {
                    // nested "project" object, left empty when no project is given
                    val projectField = field("project")
                    // The nested node and its JsonBuilderContext share the field's factory and
                    // mapper, so addProjectKey writes straight into projectNode.
                    val projectNode = ObjectNode(projectField.factory)
                    val projectContext = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
                    project?.let { key ->
                        addProjectKey(key, projectContext, service.serializationRegistry)
                    }
                    // Attach the node under "project" only after it is filled, so the filled
                    // content is what gets sent.
                    projectField.consumer(projectNode)
                    put("repository", repository)
                    put("commit", commit)
                },
                ::parseGitCommitWithReviewNumber,
            )
        }

    suspend fun listCommitActivity(
        from: KotlinXDate,
        to: KotlinXDate,
        batchInfo: BatchInfo?,
        member: ProfileIdentifier?,
    ): Batch =
        callExecutor.execute {
            // Unlike getCommitWithReviewId, this call goes through callNotNullDefaults with an
            // extra true flag, and parseBatch builds the reply.
            ApiService.callNotNullDefaults(
                service,
                "CodeViewInternalService",
                "listCommitActivity",
                wrapAsJsonArguments {
                    // Same pattern as "project": a null batchInfo is still sent, as an empty
                    // "batchInfo" object.
                    val batchInfoField = field("batchInfo")
                    val batchInfoNode = ObjectNode(batchInfoField.factory)
                    val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoField.factory, batchInfoField.mapper)
                    batchInfo?.let { info ->
                        addBatchInfo(info, batchInfoContext, service.serializationRegistry)
                    }
                    batchInfoField.consumer(batchInfoNode)
                    // A null member likewise becomes an empty "member" object rather than being
                    // left out.
                    val memberField = field("member")
                    val memberNode = ObjectNode(memberField.factory)
                    val memberContext = JsonBuilderContext(memberNode, memberField.factory, memberField.mapper)
                    member?.let { identifier ->
                        addProfileIdentifier(identifier, memberContext, service.serializationRegistry)
                    }
                    memberField.consumer(memberNode)
                    // putValue takes the value first and the key second, the reverse of put; both
                    // dates go through toJsonValue.
                    putValue(from.toJsonValue(), "from")
                    putValue(to.toJsonValue(), "to")
                },
                true,
                ::parseBatch,
            )
        }
}
