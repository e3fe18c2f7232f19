package circlet.client.api.compat.impl

import circlet.client.api.FileSearchQuery
import circlet.client.api.FileSearchResult
import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergeResult
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitRebaseResult
import circlet.client.api.GitSquashMode
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Builds the JSON argument object for each CodeViewService call by hand and runs the call through
 * the decorator, so every call gets the same wrapping.
 */
internal class CodeViewCompatProxy(
	private val service: ApiService,
	private val decorator: CallDecorator
) {

	suspend fun rebaseBranch(
		repository: String,
		sourceBranch: String,
		targetBranch: String?,
		squashedCommitMessage: String?,
		project: ProjectKey?,
		rebaseMode: GitRebaseMode?,
		squash: GitSquashMode?
	): GitRebaseResult {
		return decorator.decorate {
			val cb = JsonNodeFactory(false)
			val node = ObjectNode(cb)
			val jb = JsonBuilderContext(
				node,
				cb,
				objectMapper
			)
			// "project" is always written, as an empty object when no key is given
			val projectField = jb.field("project")
			// The nested builder takes the field's own factory and mapper, so the project object
			// is built the same way as its parent.
			val projectFactory = projectField.factory
			val projectNode = ObjectNode(projectFactory)
			val jbThis = JsonBuilderContext(
				projectNode,
				projectFactory,
				projectField.mapper
			)
			if (project != null) {
				writeProjectKey(project, jbThis, service.serializationRegistry)
			}
			// The project node is filled before it is handed to the sink, so the request carries
			// the finished object.
			projectField.sink.invoke(projectNode)
			jb.putString("repository", repository)
			jb.putString("sourceBranch", sourceBranch)
			if (targetBranch != null) {
				jb.putString("targetBranch", targetBranch)
			}
			val rebaseModeField = jb.field("rebaseMode")
			if (rebaseMode != null) {
				// The constant's name is the wire value, so renaming a GitRebaseMode constant
				// changes what the service receives.
				rebaseModeField.value(rebaseMode.name)
			}
			val squashField = jb.field("squash")
			if (squash != null) {
				// The GitSquashMode name is sent as is, so renaming a constant changes the
				// request.
				squashField.value(squash.name)
			}
			if (squashedCommitMessage != null) {
				jb.putString("squashedCommitMessage", squashedCommitMessage)
			}
			// The branch name keys are sent only when present: "repository" and "sourceBranch" are
			// always written, "targetBranch" and the message only when not null.
			service.callNotNullDefaults<GitRebaseResult>(
				"CodeViewService", "rebaseBranch", JsonObjectWrapper(node), true
			) { it, _ ->
				parseGitRebaseResult(it)
			}
		} as GitRebaseResult
	}

	suspend fun mergeBranch(
		repository: String,
		sourceBranch: String,
		targetBranch: String?,
		commitMessage: String?,
		project: ProjectKey?,
		mode: GitMergeMode?
	): GitMergeResult {
		return decorator.decorate {
			val cb = JsonNodeFactory(false)
			val node = ObjectNode(cb)
			val jb = JsonBuilderContext(
				node,
				cb,
				objectMapper
			)
			// "project" is always written, as an empty object when no key is given
			val projectField = jb.field("project")
			val projectFactory = projectField.factory
			val projectNode = ObjectNode(projectFactory)
			val jbThis = JsonBuilderContext(
				projectNode,
				projectFactory,
				projectField.mapper
			)
			if (project != null) {
				writeProjectKey(project, jbThis, service.serializationRegistry)
			}
			projectField.sink.invoke(projectNode)
			jb.putString("repository", repository)
			jb.putString("sourceBranch", sourceBranch)
			if (targetBranch != null) {
				jb.putString("targetBranch", targetBranch)
			}
			if (commitMessage != null) {
				jb.putString("commitMessage", commitMessage)
			}
			val mergeModeField = jb.field("mergeMode")
			if (mode != null) {
				// The key is "mergeMode" although the parameter is named mode; the GitMergeMode
				// constant's name is the value sent.
				mergeModeField.value(mode.name)
			}
			service.callNotNullDefaults<GitMergeResult>(
				"CodeViewService", "mergeBranch", JsonObjectWrapper(node), true
			) { it, context ->
				parseGitMergeResult(it, context)
			}
		} as GitMergeResult
	}

	suspend fun textSearchInBlob(
		repository: String,
		blobHash: String,
		project: ProjectKey?,
		query: FileSearchQuery?
	): List<FileSearchResult> {
		return decorator.decorate {
			val cb = JsonNodeFactory(false)
			val node = ObjectNode(cb)
			val jb = JsonBuilderContext(
				node,
				cb,
				objectMapper
			)
			// "project" is always written, as an empty object when no key is given
			val projectField = jb.field("project")
			val projectFactory = projectField.factory
			val projectNode = ObjectNode(projectFactory)
			val jbThis = JsonBuilderContext(
				projectNode,
				projectFactory,
				projectField.mapper
			)
			if (project != null) {
				writeProjectKey(project, jbThis, service.serializationRegistry)
			}
			projectField.sink.invoke(projectNode)
			jb.putString("repository", repository)
			jb.putString("blobHash", blobHash)
			// Like "project", "query" is always written, as an empty object when no query is
			// given.
			val queryField = jb.field("query")
			val queryFactory = queryField.factory
			val queryNode = ObjectNode(queryFactory)
			val jbQuery = JsonBuilderContext(
				queryNode,
				queryFactory,
				queryField.mapper
			)
			if (query != null) {
				writeFileSearchQuery(query, jbQuery, service.serializationRegistry)
			}
			// The query node is filled before it is passed to the sink.
			queryField.sink.invoke(queryNode)
			// Results are parsed into a list; the list's order is whatever parseFileSearchResults
			// produces.
			service.callNotNullDefaults<List<FileSearchResult>>(
				"CodeViewService", "textSearchInBlob", JsonObjectWrapper(node), true
			) { it, context ->
				parseFileSearchResults(it, context)
			}
		} as List<FileSearchResult>
	}
}
