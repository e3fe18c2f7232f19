package circlet.planning.api.impl

import circlet.client.api.CommonIssueFlags
import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.planning.ExternalIssues
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class ExternalIssuesProxy(
    val service: ApiService,
    decorator: ExternalIssuesApiDecorators
) : ExternalIssues {
    /**
     * Stored through the ApiDecorator supertype. The methods only need decorate().
     */
    val decorator: ApiDecorator = decorator

    init {
        // Registration runs once per proxy instance, before any method can issue a call. The name
        // here must match the service name used in every call below.
        service.transport.registerApi(
            "ExternalIssues",
            "65a219e3d091760568f3d97bd46fbd4dc2b276d6"
        )
    }

    override suspend fun removeCodeReviewLinks(
        projectId: ProjectIdentifier.Id,
        issuePrefix: String,
        issueId: String,
        codeReviewIds: List<ReviewIdentifier>
    ) {
        // The decorator receives a deferred call and may wrap or delay it. The request is made
        // only when the decorator runs the lambda.
        decorator.decorate(
            removeCodeReviewLinksResult(this@ExternalIssuesProxy, projectId, issuePrefix, issueId, codeReviewIds)
        )
    }

    override suspend fun getExternalIssueStatuses(externalIssueTrackerProjectIds: List<String>): List<List<Ref<IssueStatus>>> {
        return decorator.decorate(
            getExternalIssueStatusesResult(this@ExternalIssuesProxy, externalIssueTrackerProjectIds)
        )
    }

    /**
     * Not part of the ExternalIssues interface. The prefix, id and project may be null and are
     * passed through unchanged.
     */
    suspend fun addCodeReviewLinks(
        issuePrefix: String?,
        issueId: String?,
        project: ProjectIdentifier?,
        codeReviewIds: List<ReviewIdentifier>
    ) {
        decorator.decorate(
            addCodeReviewLinksResult(this@ExternalIssuesProxy, issuePrefix, issueId, project, codeReviewIds)
        )
    }

    /**
     * The repository may be null. It is written under "repository" as given, alongside the project
     * object.
     */
    suspend fun addCommitLinks(
        issuePrefix: String?,
        issueId: String?,
        repository: String?,
        project: ProjectIdentifier?,
        commitIds: List<String>
    ) {
        decorator.decorate(
            addCommitLinksResult(this@ExternalIssuesProxy, issuePrefix, issueId, repository, project, commitIds)
        )
    }

    suspend fun attachIssueTrackerToSpaceProject(
        trackedDataId: String,
        endpointId: String,
        repo: ProjectIdentifier?,
        extra: String
    ) {
        decorator.decorate(
            attachIssueTrackerToSpaceProjectResult(this@ExternalIssuesProxy, trackedDataId, endpointId, repo, extra)
        )
    }
}

/**
 * Builds the request without sending it. The decorator decides when the returned lambda runs, so
 * the API flag check happens on every invocation, not when the lambda is built. If the flag check
 * throws, no request body is built and nothing is sent.
 */
private fun removeCodeReviewLinksResult(
    proxy: ExternalIssuesProxy,
    project: ProjectIdentifier,
    issuePrefix: String,
    issueId: String,
    codeReviewIds: List<ReviewIdentifier>
): suspend () -> Unit = {
    requireApiFlag(
        CommonIssueFlags.ExternalIssues.externalIssues,
        proxy.service
    )
    val factory = JsonNodeFactory(false)
    val output = ObjectNode(factory)
    val builder0 = JsonBuilderContext(
        output,
        factory,
        objectMapper
    )
    builder0 {
        "issuePrefix" to issuePrefix
        "issueId" to issueId
        "project" to jsonObject {
            // Here project is non-null, so the object is always filled by the serialization
            // registry.
            serializeProjectIdentifier(project, this, proxy.service.serializationRegistry)
        }
        "codeReviewIds" to jsonArray {
            // Review identifiers keep list order, one object per element. An empty list is sent as
            // an empty array, not omitted.
            codeReviewIds.let { builder1 ->
                for (x in builder1) {
                    +jsonObject {
                        serializeReviewIdentifier(x, this, proxy.service.serializationRegistry)
                    }
                }
            }
        }
    }
    proxy.service.call(
        "ExternalIssues",
        "removeCodeReviewLinks",
        JsonObjectWrapper(output),
        true
    )
}

private fun getExternalIssueStatusesResult(
    proxy: ExternalIssuesProxy,
    externalIssueTrackerProjectIds: List<String>
): suspend () -> List<List<Ref<IssueStatus>>> = {
    requireApiFlag(
        CommonIssueFlags.ExternalIssues.externalIssues,
        proxy.service
    )
    val factory = JsonNodeFactory(false)
    val output = ObjectNode(factory)
    val builder0 = JsonBuilderContext(
        output,
        factory,
        objectMapper
    )
    builder0 {
        "externalIssueTrackerProjectIds" to jsonArray {
            externalIssueTrackerProjectIds.let { builder1 ->
                for (x in builder1) {
                    // Each id becomes a plain JSON string in list order. An empty list still sends
                    // an empty "externalIssueTrackerProjectIds" array.
                    x!!.let { builder2 ->
                        +(builder2)
                    }
                }
            }
        }
    }
    proxy.service.callNotNullDefaults(
        "ExternalIssues",
        "getExternalIssueStatuses",
        JsonObjectWrapper(output),
        true,
        externalIssueStatusesParser
    )
}

private fun addCodeReviewLinksResult(
    proxy: ExternalIssuesProxy,
    issuePrefix: String?,
    issueId: String?,
    project: ProjectIdentifier?,
    codeReviewIds: List<ReviewIdentifier>
): suspend () -> Unit = {
    requireApiFlag(
        CommonIssueFlags.ExternalIssues.externalIssues,
        proxy.service
    )
    val factory = JsonNodeFactory(false)
    val output = ObjectNode(factory)
    val builder0 = JsonBuilderContext(
        output,
        factory,
        objectMapper
    )
    builder0 {
        "issuePrefix" to issuePrefix
        "issueId" to issueId
        "project" to jsonObject {
            // A null project still produces a "project" key holding an empty JSON object, not a
            // JSON null or a missing key. The server receives {} and has to treat it as "no
            // project".
            project?.let { builder1 ->
                serializeProjectIdentifier(builder1, this, proxy.service.serializationRegistry)
            }
        }
        "codeReviewIds" to jsonArray {
            codeReviewIds.let { builder1 ->
                for (x in builder1) {
                    +jsonObject {
                        serializeReviewIdentifier(x, this, proxy.service.serializationRegistry)
                    }
                }
            }
        }
    }
    proxy.service.call(
        "ExternalIssues",
        "addCodeReviewLinks",
        JsonObjectWrapper(output),
        true
    )
}

private fun addCommitLinksResult(
    proxy: ExternalIssuesProxy,
    issuePrefix: String?,
    issueId: String?,
    repository: String?,
    project: ProjectIdentifier?,
    commitIds: List<String>
): suspend () -> Unit = {
    requireApiFlag(
        CommonIssueFlags.ExternalIssues.externalIssues,
        proxy.service
    )
    val factory = JsonNodeFactory(false)
    val output = ObjectNode(factory)
    val builder0 = JsonBuilderContext(
        output,
        factory,
        objectMapper
    )
    builder0 {
        "issuePrefix" to issuePrefix
        "issueId" to issueId
        "project" to jsonObject {
            project?.let { builder1 ->
                serializeProjectIdentifier(builder1, this, proxy.service.serializationRegistry)
            }
        }
        "repository" to repository
        "commitIds" to jsonArray {
            commitIds.let { builder1 ->
                for (x in builder1) {
                    // Commit ids are written as JSON strings in the order given. Duplicates are
                    // sent as they are.
                    x!!.let { builder2 ->
                        +(builder2)
                    }
                }
            }
        }
    }
    proxy.service.call(
        "ExternalIssues",
        "addCommitLinks",
        JsonObjectWrapper(output),
        true
    )
}

private fun attachIssueTrackerToSpaceProjectResult(
    proxy: ExternalIssuesProxy,
    trackedDataId: String,
    endpointId: String,
    repo: ProjectIdentifier?,
    extra: String
): suspend () -> Unit = {
    requireApiFlag(
        CommonIssueFlags.ExternalIssues.externalIssues,
        proxy.service
    )
    val factory = JsonNodeFactory(false)
    val output = ObjectNode(factory)
    val builder0 = JsonBuilderContext(
        output,
        factory,
        objectMapper
    )
    builder0 {
        "trackedDataId" to trackedDataId
        "endpointId" to endpointId
        "repo" to jsonObject {
            // As with "project" elsewhere, a null repo is sent as an empty object under "repo",
            // never omitted.
            repo?.let { builder1 ->
                serializeProjectIdentifier(builder1, this, proxy.service.serializationRegistry)
            }
        }
        "extra" to extra
    }
    proxy.service.call(
        "ExternalIssues",
        "attachIssueTrackerToSpaceProject",
        JsonObjectWrapper(output),
        true
    )
}
