/*
 * Client proxy that sends each ExternalIssues operation to the server as a JSON request through
 * ApiService. Each public method builds a suspend lambda with a private top-level helper and
 * passes it to the decorator, which runs it and returns its result. Every lambda checks the
 * ExternalIssues API flag, builds a JSON body and then calls the service under the
 * "ExternalIssues" API name. Constructing the proxy registers that API with the transport. All
 * serialization goes through the service's serializationRegistry.
 */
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
import circlet.client.api.impl.parseRefList
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.elements
import runtime.json.jsonObject

class ExternalIssuesProxy(
    val service: ApiService,
    decorator: ExternalIssuesApiDecorators
) : ExternalIssues {
    /**
     * The constructor parameter of type ExternalIssuesApiDecorators is kept only as a general
     * ApiDecorator, and every method goes through its decorate.
     */
    val decorator: ApiDecorator = decorator

    /**
     * Registration happens in init, so the transport knows the API name and its fixed identifier
     * string before any method on this proxy can send a request.
     */
    init {
        service.transport.registerApi(
            "ExternalIssues",
            "65a219e3d091760568f3d97bd46fbd4dc2b276d6"
        )
    }

    override suspend fun deleteExternalIssueTracker(
        projectId: ProjectIdentifier.Id,
        issuePrefix: String,
        issueId: String,
        codeReviewIds: List<ReviewIdentifier>
    ) {
        decorator.decorate(
            removeCodeReviewLinksResult(this@ExternalIssuesProxy, projectId, issuePrefix, issueId, codeReviewIds)
        )
    }

    /**
     * Yields one inner list of status references per tracker project id, so three ids give a list
     * of three lists.
     */
    override suspend fun findIssueStatuses(externalIssueTrackerProjectIds: List<String>): List<List<Ref<IssueStatus>>> {
        return decorator.decorate(
            getExternalIssueStatusesResult(this@ExternalIssuesProxy, externalIssueTrackerProjectIds)
        )
    }

    /**
     * This method, addCommitLinks and attachIssueTrackerToSpaceProject carry no override, so they
     * are reachable only through the concrete ExternalIssuesProxy type, not through
     * ExternalIssues.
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
 * Returns the request as a lambda instead of sending it, so nothing is checked or sent until the
 * decorator invokes it. Inside, the flag check comes before the body is built and the call is
 * made.
 */
private fun removeCodeReviewLinksResult(
    proxy: ExternalIssuesProxy,
    project: ProjectIdentifier,
    issuePrefix: String,
    issueId: String,
    codeReviewIds: List<ReviewIdentifier>
): suspend () -> Unit = {
    requireApiFlag(CommonIssueFlags.ExternalIssues, proxy.service)
    val body = jsonObject {
        putString("issuePrefix", issuePrefix)
        putString("issueId", issueId)
        // The project is non-null here, so the nested object is always filled.
        putObject("project") { serializeProjectIdentifier(project, this, proxy.service.serializationRegistry) }
        putReviews(proxy, codeReviewIds)
    }
    proxy.service.call("ExternalIssues", "removeCodeReviewLinks", body, true)
}

/**
 * Shared by the two review-link helpers. Each identifier becomes one object in the array, in list
 * order, and an empty list gives an empty array.
 */
private fun JsonBuilderContext.putReviews(proxy: ExternalIssuesProxy, codeReviewIds: List<ReviewIdentifier>) =
    putArray("codeReviewIds") {
        for (x in codeReviewIds) addObject { serializeReviewIdentifier(x, this, proxy.service.serializationRegistry) }
    }

/** The reply holds one array of status references per id, in the order of the ids. */
private fun getExternalIssueStatusesResult(
    proxy: ExternalIssuesProxy,
    externalIssueTrackerProjectIds: List<String>
): suspend () -> List<List<Ref<IssueStatus>>> = {
    requireApiFlag(CommonIssueFlags.ExternalIssues, proxy.service)
    val body = jsonObject {
        // The ids go out as plain strings in the caller's order, which is the order the reply
        // lists follow.
        putArray("externalIssueTrackerProjectIds") { externalIssueTrackerProjectIds.forEach { addString(it) } }
    }
    proxy.service.callNotNullDefaults("ExternalIssues", "getExternalIssueStatuses", body, true) { json, context ->
        (json as JsonArray).elements().map { parseRefList<IssueStatus>(it, context, "IssueStatus") }
    }
}

private fun addCodeReviewLinksResult(
    proxy: ExternalIssuesProxy,
    issuePrefix: String?,
    issueId: String?,
    project: ProjectIdentifier?,
    codeReviewIds: List<ReviewIdentifier>
): suspend () -> Unit = {
    requireApiFlag(CommonIssueFlags.ExternalIssues, proxy.service)
    val body = jsonObject {
        putString("issuePrefix", issuePrefix)
        putString("issueId", issueId)
        // When project is null, the builder block adds no fields to the nested "project" object.
        putObject("project") { project?.let { serializeProjectIdentifier(it, this, proxy.service.serializationRegistry) } }
        putReviews(proxy, codeReviewIds)
    }
    proxy.service.call("ExternalIssues", "addCodeReviewLinks", body, true)
}

private fun addCommitLinksResult(
    proxy: ExternalIssuesProxy,
    issuePrefix: String?,
    issueId: String?,
    repository: String?,
    project: ProjectIdentifier?,
    commitIds: List<String>
): suspend () -> Unit = {
    requireApiFlag(CommonIssueFlags.ExternalIssues, proxy.service)
    val body = jsonObject {
        putString("issuePrefix", issuePrefix)
        putString("issueId", issueId)
        putObject("project") { project?.let { serializeProjectIdentifier(it, this, proxy.service.serializationRegistry) } }
        putString("repository", repository)
        // Each commit id is sent as a plain string, in list order.
        putArray("commitIds") { commitIds.forEach { addString(it) } }
    }
    proxy.service.call("ExternalIssues", "addCommitLinks", body, true)
}

private fun attachIssueTrackerToSpaceProjectResult(
    proxy: ExternalIssuesProxy,
    trackedDataId: String,
    endpointId: String,
    repo: ProjectIdentifier?,
    extra: String
): suspend () -> Unit = {
    requireApiFlag(CommonIssueFlags.ExternalIssues, proxy.service)
    val body = jsonObject {
        putString("trackedDataId", trackedDataId)
        putString("endpointId", endpointId)
        // A null repo leaves the nested "repo" object's builder block without fields, as with
        // project in the helpers above.
        putObject("repo") { repo?.let { serializeProjectIdentifier(it, this, proxy.service.serializationRegistry) } }
        putString("extra", extra)
    }
    proxy.service.call("ExternalIssues", "attachIssueTrackerToSpaceProject", body, true)
}
