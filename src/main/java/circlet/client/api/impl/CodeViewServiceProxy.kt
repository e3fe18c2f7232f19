/*
 * Client-side proxy for the remote "CodeViewService": each method builds a JSON request body,
 * sends it to the named remote method through `ApiService`, and turns the JSON reply into model
 * objects with the parse helpers. Every call runs inside `decorator.decorate`, and some calls
 * first check a server API flag through `requireApiFlag` before doing any work. The `init` block
 * registers the service name with the transport when the proxy is built, so registration comes
 * before any call. Bodies are built in one of two ways: by hand, with Jackson `ObjectNode`s
 * wrapped in `JsonBuilderContext`, or with the `jsonObject` builder. Nested objects are filled in
 * their own node and then handed to the parent field's sink.
 */
package circlet.client.api.impl

import circlet.client.api.CommitBranches
import runtime.json.jsonObject
import java.io.Serializable
import runtime.json.JsonArray
import runtime.json.asObject
import runtime.json.getElement
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import circlet.stickers.api.impl.writeBatchInfo
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.CodeViewService
import circlet.client.api.GitCherryPickResult
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.client.api.BranchDetails
import circlet.client.api.BranchInfo
import circlet.client.api.BranchType
import circlet.client.api.FileContent
import circlet.client.api.FileMeta
import circlet.client.api.GitCommitChange
import circlet.client.api.GitCommitInfo
import circlet.client.api.GitCommitterProfile
import circlet.client.api.GitFile
import circlet.client.api.GitMergeResult
import circlet.client.api.GitMergedFile
import circlet.client.api.InlineDiff
import circlet.client.api.ListFilesOptions
import circlet.client.api.ProjectKey
import circlet.client.api.RawFileContent
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.code.SyntaxMarkup
import runtime.json.JsonArrayBuilderContext

/**
 * Holds the `ApiService` used for every request, its transport, and its serialization registry. It
 * also holds the decorator that wraps every method body, so all calls to the remote service go
 * through both.
 */
class CodeViewServiceProxy(val service: ApiService, val decorator: CodeViewServiceApiDecorators) : CodeViewService {
    /**
     * Checks the `AvailableSyntaxHighlightingLanguages` flag, then sends a body with no fields.
     * The reply is cast to `JsonArray` and each element is read as text, so a reply that is not an
     * array fails with a `ClassCastException`.
     */
    public override suspend fun availableSyntaxHighlightingLanguages(): List<String> =
        decorator.decorate {
            requireApiFlag(CodeViewService.Flags.AvailableSyntaxHighlightingLanguages, service)
            // The request carries an empty JSON object
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            val wrapper = JsonObjectWrapper(node)
            return@decorate service.call("CodeViewService", "availableSyntaxHighlightingLanguages", wrapper, true,
                null, { element, _ -> (element as JsonArray).elements().map { it.asValue().asText() } })
        }

    /**
     * The nullable-parameter variant of cherry-pick. It is gated by the `BranchApi` flag, not by
     * the `CherryPick` flag that `cherryPickCommit` checks. The project goes in as a nested
     * `ProjectIdentifier` object, followed by the repository, commit and target branch fields.
     */
    public override suspend fun cherryPickCommit2(
        repository: String?,
        commit: String?,
        targetBranch: String?,
        project: ProjectIdentifier?,
    ): GitCherryPickResult =
        decorator.decorate {
            requireApiFlag(CodeViewService.Flags.BranchApi, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // `field("project")` gives a value context for the "project" key. The nested node is
            // built separately with that context's factory and mapper, then passed to the
            // context's sink, which puts it into the request.
            val projectContext = context.field("project")
            val projectFactory = projectContext.factory
            val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
            // The project object stays empty when no identifier is given
            if (project != null) {
                serializeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
            }
            // Invoked whether or not `project` was null, so the "project" key is always present in
            // the request.
            projectContext.sink.invoke(projectNode)
            context.putValue("repository", repository)
            context.putValue("commit", commit)
            // The returned wrapper becomes the request body passed to `service.call`.
            val wrapper = CommonHelpers.addStringFieldAndWrap(context, "targetBranch", targetBranch, node)
            return@decorate service.call("CodeViewService", "cherryPickCommit2", wrapper, true,
                null, { element, context -> parseGitCherryPickResult(element) })
        }

    /**
     * Deletes a branch using the nullable `ProjectIdentifier` form, gated by the same `BranchApi`
     * flag as `cherryPickCommit2`. No reply parser is passed and the function returns `Unit`.
     */
    public override suspend fun deleteBranch2(
        repository: String?,
        branch: String?,
        project: ProjectIdentifier?,
    ) {
        decorator.decorate {
            requireApiFlag(CodeViewService.Flags.BranchApi, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = context.field("project")
            val projectFactory = projectContext.factory
            val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
            // The project object stays empty when no identifier is given
            if (project != null) {
                serializeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
            }
            projectContext.sink.invoke(projectNode)
            context.putValue("repository", repository)
            val wrapper = CommonHelpers.addStringFieldAndWrap(context, "branch", branch, node)
            // The call has no result handler, so any reply content is ignored.
            service.call("CodeViewService", "deleteBranch2", wrapper, true)
        }
    }

    /**
     * Runs once per proxy instance, at construction, before any method can send a request.
     */
    init {
        // Announces the service together with its API hash to the transport.
        service.transport.registerService("CodeViewService", "0d9deaaea8f912fefc1fa4aafc626ee5ab892e33")
    }

    /**
     * No flag check is made. The project is serialized as a `ProjectKey` object, then repository
     * and commit are added as strings. The reply is read as an array of path strings.
     */
    override suspend fun filesExist(projectKey: ProjectKey, repository: String, commit: String, paths: List<String>): List<String> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        serializeProjectKey(projectKey, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        context.putString("repository", repository)
        context.putString("commit", commit)
        val pathsFactory = context.factory
        val pathsNode = ArrayNode(pathsFactory)
        // The empty array is attached to the request before it is filled. Jackson's `set` keeps a
        // reference to the node, so the strings added later still end up in the request.
        context.node.set<JsonNode>("paths", pathsNode)
        val pathsContext = JsonArrayBuilderContext(pathsNode, pathsFactory, context.mapper)
        // Paths are written in list order. An empty list still sends an empty "paths" array rather
        // than leaving the key out.
        for (path in paths) {
            pathsContext.addString(path)
        }
        ApiService.callForResult(service, "CodeViewService", "filesExist", JsonObjectWrapper(node), true) { json, callContext -> (json as JsonArray).elements().map { it.asValue().asText() } }
    }

    /**
     * Gated by the `GetCommitsCommonBranches` flag. The commit ids go in as a string array in the
     * given order, and each element of the array reply is parsed with `parseBranchInfo`.
     */
    override suspend fun getCommitsCommonBranches(projectKey: ProjectKey, repository: String, commitIds: List<String>, limit: Int?): List<BranchInfo> = decorator.decorate {
        requireApiFlag(CodeViewService.Flags.GetCommitsCommonBranches, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        serializeProjectKey(projectKey, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        context.putString("repository", repository)
        val commitIdsFactory = context.factory
        val commitIdsNode = ArrayNode(commitIdsFactory)
        context.node.set<JsonNode>("commitIds", commitIdsNode)
        val commitIdsContext = JsonArrayBuilderContext(commitIdsNode, commitIdsFactory, context.mapper)
        for (commitId in commitIds) {
            commitIdsContext.addString(commitId)
        }
        // When `limit` is null the "limit" key is left out entirely, not sent as null. Note that
        // `putInt` takes the value before the key, unlike `putString`.
        if (limit != null) {
            context.putInt(limit, "limit")
        }
        ApiService.callForResult(service, "CodeViewService", "getCommitsCommonBranches", JsonObjectWrapper(node), true) { json, callContext -> (json as JsonArray).elements().map { parseBranchInfo(it) } }
    }

    /**
     * Sends project, repository and head, and expects an object reply with "first" and "second"
     * text fields. For example, a reply of {"first":"a","second":"b"} becomes Pair("a", "b").
     */
    override suspend fun parseHeadPrefix(projectKey: ProjectKey, repository: String, head: String): Pair<String, String> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        serializeProjectKey(projectKey, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        context.putString("repository", repository)
        context.putString("head", head)
        // The `!!` on each `getElement` throws a `NullPointerException` if the reply lacks "first"
        // or "second".
        ApiService.callForResult(service, "CodeViewService", "parseHeadPrefix", JsonObjectWrapper(node), true) { json, _ -> json.asObject().let { p -> Pair(getElement("first", p)!!.asValue().asText(), getElement("second", p)!!.asValue().asText()) } }
    }

    /**
     * The `ProjectKey` variant of branch deletion. It has no flag check, and any reply is
     * discarded, as in `deleteBranch2`.
     */
    override suspend fun deleteBranch(projectKey: ProjectKey, repository: String, branch: String) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val projectValue = context.field("project")
            val projectFactory = projectValue.factory
            val projectNode = ObjectNode(projectFactory)
            serializeProjectKey(projectKey, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
            projectValue.sink.invoke(projectNode)
            context.putString("repository", repository)
            context.putString("branch", branch)
            service.call( "CodeViewService", "deleteBranch", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Lists files for a project and repository. Each optional string (commit, path, file) is added
     * only when non-null, so absent values leave their keys out.
     */
    override suspend fun listFiles(projectKey: ProjectKey, repository: String, commit: String?, path: String?, file: String?, options: List<ListFilesOptions>, limit: Int?): List<GitFile> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        serializeProjectKey(projectKey, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        context.putString("repository", repository)
        if (commit != null) {
            context.putString("commit", commit)
        }
        if (path != null) {
            context.putString("path", path)
        }
        if (file != null) {
            context.putString("file", file)
        }
        // Options are always sent. An empty list gives an empty array, and each option is written
        // as its enum `name`; for example, two options become a two-element array of their names
        // in list order.
        val optionsFactory = context.factory
        val optionsNode = ArrayNode(optionsFactory)
        context.node.set<JsonNode>("options", optionsNode)
        val optionsContext = JsonArrayBuilderContext(optionsNode, optionsFactory, context.mapper)
        for (option in options) {
            // Here each option goes through `newElement()` before `addString`, while the other
            // string arrays in this class call `addString` on the array context directly.
            optionsContext.newElement().addString(option.name)
        }
        if (limit != null) {
            context.putInt(limit, "limit")
        }
        // Each array element is converted with the `parseGitFile` extension, which receives the
        // call context.
        ApiService.callForResult(service, "CodeViewService", "listFiles", JsonObjectWrapper(node), true) { json, callContext -> (json as JsonArray).elements().map { it.parseGitFile(callContext) } }
    }

    /**
     * The only request here without a project. It sends the snippet text, and an optional language
     * when `lang` is non-null.
     */
    override suspend fun highlightCodeSnippet(content: String, lang: String?, extraSyntaxMarkup: List<SyntaxMarkup>?): FileContent = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("content", content)
        if (lang != null) {
            context.putString("lang", lang)
        }
        // A null list leaves "extraSyntaxMarkup" out, while an empty list sends an empty array, so
        // the two cases stay distinct on the wire.
        if (extraSyntaxMarkup != null) {
            val markupFactory = context.factory
            val markupNode = ArrayNode(markupFactory)
            context.node.set<JsonNode>("extraSyntaxMarkup", markupNode)
            val markupContext = JsonArrayBuilderContext(markupNode, markupFactory, context.mapper)
            for (markup in extraSyntaxMarkup) {
                // Each markup item gets its own element context and object node.
                // `serializeSyntaxMarkup` fills the node, then the element's sink appends it to
                // the array.
                val markupValue = markupContext.newElement()
                val itemFactory = markupValue.factory
                val itemNode = ObjectNode(itemFactory)
                serializeSyntaxMarkup(markup, JsonBuilderContext(itemNode, itemFactory, markupValue.mapper), service.serializationRegistry)
                markupValue.sink.invoke(itemNode)
            }
        }
        // The reply is parsed into `FileContent`, the same result type that `getFileContent`
        // returns.
        ApiService.callForResult(service, "CodeViewService", "highlightCodeSnippet", JsonObjectWrapper(node), true) { json, callContext -> parseFileContent(json, callContext) }
    }

    /**
     * Sends only the project and repository. The parser lambda takes one argument, so the call
     * context is not passed to `parseBranchInfo`.
     */
    override suspend fun getDefaultHead(projectKey: ProjectKey, repository: String): BranchInfo = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        serializeProjectKey(projectKey, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        context.putString("repository", repository)
        ApiService.callForResult(service, "CodeViewService", "getDefaultHead", JsonObjectWrapper(node), true) { json -> parseBranchInfo(json) }
    }

    /**
     * All four inputs are required and are always written, so the request has exactly the project,
     * repository, commit and path keys.
     */
    override suspend fun getFileContent(projectKey: ProjectKey, repository: String, commit: String, path: String): FileContent = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        serializeProjectKey(projectKey, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        context.putString("repository", repository)
        context.putString("commit", commit)
        context.putString("path", path)
        ApiService.callForResult(service, "CodeViewService", "getFileContent", JsonObjectWrapper(node), true) { json, callContext -> parseFileContent(json, callContext) }
    }

    /**
     * Unlike `getFileContent`, no commit is sent, only the project, repository and path.
     */
    override suspend fun getFileMeta(projectKey: ProjectKey, repository: String, path: String): FileMeta = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        serializeProjectKey(projectKey, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        context.putString("repository", repository)
        context.putString("path", path)
        ApiService.callForResult(service, "CodeViewService", "getFileMeta", JsonObjectWrapper(node), true) { json, callContext -> parseFileMeta(json, callContext) }
    }

    /**
     * A paged branch listing. The "batchInfo" object is written first with `writeBatchInfo`, then
     * the project and repository. The reply is parsed as a `Batch` whose items go through
     * `parseBranchDetails`.
     */
    override suspend fun getBranches(batchInfo: BatchInfo, projectKey: ProjectKey, repository: String, query: String?, kind: BranchType?): Batch<BranchDetails> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val batchInfoValue = context.field("batchInfo")
        val batchInfoFactory = batchInfoValue.factory
        val batchInfoNode = ObjectNode(batchInfoFactory)
        writeBatchInfo(batchInfo, JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.mapper), service.serializationRegistry)
        batchInfoValue.sink.invoke(batchInfoNode)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        serializeProjectKey(projectKey, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        context.putString("repository", repository)
        // The query and kind are optional; each is sent only when non-null.
        if (query != null) {
            context.putString("query", query)
        }
        if (kind != null) {
            // The branch kind is sent as its enum `name` string under "kind".
            context.field("kind").addString(kind.name)
        }
        ApiService.callForResult(service, "CodeViewService", "getBranches", JsonObjectWrapper(node), true) { json, callContext -> parseBatch(json, callContext, ::parseBranchDetails) }
    }

    /**
     * Requests an inline diff for one commit change. The change is serialized as a nested object,
     * and both boolean switches are always sent.
     */
    override suspend fun getInlineDiff(projectKey: ProjectKey, repository: String, change: GitCommitChange, ignoreWhitespaces: Boolean, squashSimpleChanges: Boolean, selectedRevision: List<String>?): InlineDiff = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        serializeProjectKey(projectKey, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        context.putString("repository", repository)
        val changeValue = context.field("change")
        val changeFactory = changeValue.factory
        val changeNode = ObjectNode(changeFactory)
        serializeGitCommitChange(change, JsonBuilderContext(changeNode, changeFactory, changeValue.mapper), service.serializationRegistry)
        changeValue.sink.invoke(changeNode)
        context.putBoolean(ignoreWhitespaces, "ignoreWhitespaces")
        context.putBoolean(squashSimpleChanges, "squashSimpleChanges")
        // `selectedRevision` is optional. When it is given, its strings go into an array in list
        // order, and an empty list sends an empty array.
        if (selectedRevision != null) {
            val revisionFactory = context.factory
            val revisionNode = ArrayNode(revisionFactory)
            context.node.set<JsonNode>("selectedRevision", revisionNode)
            val revisionContext = JsonArrayBuilderContext(revisionNode, revisionFactory, context.mapper)
            for (revision in selectedRevision) {
                revisionContext.addString(revision)
            }
        }
        ApiService.callForResult(service, "CodeViewService", "getInlineDiff", JsonObjectWrapper(node), true) { json, callContext -> parseInlineDiff(json, callContext) }
    }

    /**
     * The `ProjectKey` form of cherry-pick, gated by the `CherryPick` flag. All fields are
     * non-null and always written.
     */
    override suspend fun cherryPickCommit(projectKey: ProjectKey, repository: String, commit: String, targetBranch: String): GitCherryPickResult = decorator.decorate {
        requireApiFlag(CodeViewService.Flags.CherryPick, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        serializeProjectKey(projectKey, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        context.putString("repository", repository)
        context.putString("commit", commit)
        context.putString("targetBranch", targetBranch)
        ApiService.callForResult(service, "CodeViewService", "cherryPickCommit", JsonObjectWrapper(node), true) { json -> parseGitCherryPickResult(json) }
    }

    /**
     * Takes the same inputs as `getFileContent`, but the reply is parsed by `parseRawFileContent`
     * without the call context.
     */
    override suspend fun getFileContentRaw(projectKey: ProjectKey, repository: String, commit: String, path: String): RawFileContent = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        serializeProjectKey(projectKey, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        context.putString("repository", repository)
        context.putString("commit", commit)
        context.putString("path", path)
        ApiService.callForResult(service, "CodeViewService", "getFileContentRaw", JsonObjectWrapper(node), true) { json -> parseRawFileContent(json) }
    }

    /**
     * Commit hashes go in as a string array. The reply is parsed by `parseRecordList`, with
     * "GitCommitInfo" given as the record type name.
     */
    override suspend fun getCommits(projectKey: ProjectKey, repository: String, commits: List<String>): List<GitCommitInfo> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        serializeProjectKey(projectKey, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        context.putString("repository", repository)
        val commitsFactory = context.factory
        val commitsNode = ArrayNode(commitsFactory)
        context.node.set<JsonNode>("commits", commitsNode)
        val commitsContext = JsonArrayBuilderContext(commitsNode, commitsFactory, context.mapper)
        for (commit in commits) {
            commitsContext.addString(commit)
        }
        ApiService.callForResult(service, "CodeViewService", "getCommits", JsonObjectWrapper(node), true) { json, callContext -> parseRecordList<GitCommitInfo>(json, callContext, "GitCommitInfo") }
    }

    /**
     * A paged listing of changes for a set of commits. This request has no "repository" field,
     * only "batchInfo", "project" and "commits", and the reply is parsed as a batch of
     * `GitCommitChange` records.
     */
    override suspend fun getCommitChanges(batchInfo: BatchInfo, projectKey: ProjectKey, commits: List<String>): Batch<GitCommitChange> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val batchInfoValue = context.field("batchInfo")
        val batchInfoFactory = batchInfoValue.factory
        val batchInfoNode = ObjectNode(batchInfoFactory)
        writeBatchInfo(batchInfo, JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.mapper), service.serializationRegistry)
        batchInfoValue.sink.invoke(batchInfoNode)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        serializeProjectKey(projectKey, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        val commitsFactory = context.factory
        val commitsNode = ArrayNode(commitsFactory)
        context.node.set<JsonNode>("commits", commitsNode)
        val commitsContext = JsonArrayBuilderContext(commitsNode, commitsFactory, context.mapper)
        for (commit in commits) {
            commitsContext.addString(commit)
        }
        ApiService.callForResult(service, "CodeViewService", "getCommitChanges", JsonObjectWrapper(node), true) { json, callContext -> parseRecordBatch<GitCommitChange>(json, callContext, "GitCommitChange") }
    }

    /**
     * Previews a merge between two branches. The source and target branches are each optional and
     * left out when null, and "batchInfo" is written last and always sent.
     */
    override suspend fun mergeBranchPreview(projectKey: ProjectKey, repository: String, sourceBranch: String?, targetBranch: String?, batchInfo: BatchInfo): GitMergeResult = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        serializeProjectKey(projectKey, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        context.putString("repository", repository)
        if (sourceBranch != null) {
            context.putString("sourceBranch", sourceBranch)
        }
        if (targetBranch != null) {
            context.putString("targetBranch", targetBranch)
        }
        val batchInfoValue = context.field("batchInfo")
        val batchInfoFactory = batchInfoValue.factory
        val batchInfoNode = ObjectNode(batchInfoFactory)
        writeBatchInfo(batchInfo, JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.mapper), service.serializationRegistry)
        batchInfoValue.sink.invoke(batchInfoNode)
        ApiService.callForResult(service, "CodeViewService", "mergeBranchPreview", JsonObjectWrapper(node), true) { json, callContext -> parseGitMergeResult(json, callContext) }
    }

    /**
     * Gated by the `Authors` flag. The optional `query` is sent only when non-null, and each array
     * element is parsed with `parse_GitCommitterProfile`.
     */
    override suspend fun getAuthors(projectKey: ProjectKey, repository: String, query: String?): List<GitCommitterProfile> = decorator.decorate {
        requireApiFlag(CodeViewService.Flags.Authors, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        serializeProjectKey(projectKey, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        context.putString("repository", repository)
        if (query != null) {
            context.putString("query", query)
        }
        ApiService.callForResult(service, "CodeViewService", "getAuthors", JsonObjectWrapper(node), true) { json, callContext -> (json as JsonArray).elements().map { parse_GitCommitterProfile(it, callContext) } }
    }

    /**
     * The merge-side counterpart of `getInlineDiff`. It sends a `GitMergedFile` object instead of
     * a commit change, along with the two boolean switches.
     */
    override suspend fun getMergeInlineDiff(projectKey: ProjectKey, repository: String, merge: GitMergedFile, ignoreWhitespaces: Boolean, squashSimpleChanges: Boolean): InlineDiff = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        serializeProjectKey(projectKey, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        context.putString("repository", repository)
        val mergeValue = context.field("merge")
        val mergeFactory = mergeValue.factory
        val mergeNode = ObjectNode(mergeFactory)
        serializeGitMergedFile(merge, JsonBuilderContext(mergeNode, mergeFactory, mergeValue.mapper), service.serializationRegistry)
        mergeValue.sink.invoke(mergeNode)
        context.putBoolean(ignoreWhitespaces, "ignoreWhitespaces")
        context.putBoolean(squashSimpleChanges, "squashSimpleChanges")
        // This call passes four arguments to `callForResult` before the parser, where the other
        // calls in this class pass five.
        ApiService.callForResult(service, "CodeViewService", "getMergeInlineDiff", JsonObjectWrapper(node)) { json, callContext -> parseInlineDiff(json, callContext) }
    }

    /**
     * Looks up heads that match `query`, which is always sent. The optional "hashes" array is sent
     * only when `hashes` is non-null, and paging comes from "batchInfo".
     */
    override suspend fun getFilteredHeads(projectKey: ProjectKey, repository: String, hashes: List<String>?, query: String, batchInfo: BatchInfo): Batch<BranchInfo> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        serializeProjectKey(projectKey, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        context.putString("repository", repository)
        if (hashes != null) {
            val hashesFactory = context.factory
            val hashesNode = ArrayNode(hashesFactory)
            context.node.set<JsonNode>("hashes", hashesNode)
            val hashesContext = JsonArrayBuilderContext(hashesNode, hashesFactory, context.mapper)
            for (hash in hashes) {
                hashesContext.addString(hash)
            }
        }
        context.putString("query", query)
        val batchInfoValue = context.field("batchInfo")
        val batchInfoFactory = batchInfoValue.factory
        val batchInfoNode = ObjectNode(batchInfoFactory)
        writeBatchInfo(batchInfo, JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.mapper), service.serializationRegistry)
        batchInfoValue.sink.invoke(batchInfoNode)
        // Batch items are parsed with `parseBranchInfo`, and the per-item context is ignored.
        ApiService.callForResult(service, "CodeViewService", "getFilteredHeads", JsonObjectWrapper(node), true) { json, callContext -> parseBatch(json, callContext) { el, _ -> parseBranchInfo(el) } }
    }

    /**
     * Takes a `ProjectIdentifier.Id` instead of a `ProjectKey`, so the "project" object is written
     * by `serializeProjectIdentifier`. The optional path and limit are left out when null.
     */
    override suspend fun getCommitBranches(project: ProjectIdentifier.Id, repository: String, commit: String, path: String?, limit: Int?): List<BranchInfo> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        serializeProjectIdentifier(project, JsonBuilderContext(projectNode, projectFactory, projectValue.mapper), service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        context.putString("repository", repository)
        context.putString("commit", commit)
        if (path != null) {
            context.putString("path", path)
        }
        if (limit != null) {
            context.putInt(limit, "limit")
        }
        ApiService.callForResult(service, "CodeViewService", "getCommitBranches", JsonObjectWrapper(node), true) { json, callContext -> (json as JsonArray).elements().map { parseBranchInfo(it) } }
    }

    /**
     * Built with the `jsonObject` builder. The project goes under "projectKey", not "project",
     * together with the branch pattern. The return type is nullable, and the reply goes through
     * `service.call` instead of `callNotNull`.
     */
    override suspend fun getBranch(projectKey: ProjectKey, branchPattern: String): BranchInfo? = decorator.decorate {
        val body = jsonObject {
            putObject("projectKey") { serializeProjectKey(projectKey, this, service.serializationRegistry) }
            putString("branchPattern", branchPattern)
        }
        service.call("CodeViewService", "getBranch", body, true) { json, context -> parseBranchInfo(json) }
    }

    /**
     * Sends the project as a `ProjectIdentifier.Key` object plus the repository and branch names.
     * No reply parser is given and the function returns `Unit`.
     */
    override suspend fun createBranch(project: ProjectIdentifier.Key, repository: String, branch: String): Unit = decorator.decorate {
        val body = jsonObject {
            putObject("project") { serializeProjectIdentifier(project, this, service.serializationRegistry) }
            putString("repository", repository)
            putString("branch", branch)
        }
        service.call("CodeViewService", "createBranch", body, true)
    }

    /**
     * Sends the project key, branch, extension and glob list, with the globs as strings in list
     * order. It uses `callNotNull`, matching the non-null list of path strings it returns.
     */
    override suspend fun findFiles(projectKey: ProjectKey, branch: String, ext: String, glob: List<String>): List<String> = decorator.decorate {
        val body = jsonObject {
            putObject("projectKey") { serializeProjectKey(projectKey, this, service.serializationRegistry) }
            putString("branch", branch)
            putString("ext", ext)
            putArray("glob") { glob.forEach { addString(it) } }
        }
        service.callNotNull("CodeViewService", "findFiles", body, true) { json, context -> (json as JsonArray).elements().map { it.asValue().asText() } }
    }

    /**
     * Paging is written with `serializeBatchInfo`, where the hand-built requests above use
     * `writeBatchInfo`. Each batch item is parsed by `parse_CommitBranches`, and the method's
     * return type is nullable.
     */
    override suspend fun getCommitBranchesBatch(batchInfo: BatchInfo, projectKey: ProjectKey, commitIds: List<String>): Batch<CommitBranches>? = decorator.decorate {
        val body = jsonObject {
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, service.serializationRegistry) }
            putObject("projectKey") { serializeProjectKey(projectKey, this, service.serializationRegistry) }
            putArray("commitIds") { commitIds.forEach { addString(it) } }
        }
        service.call("CodeViewService", "getCommitBranchesBatch", body, true) { json, context -> parseBatch(json, context) { el, _ -> parse_CommitBranches(el) } }
    }

    override suspend fun getChangedFilesBatch(projectKey: ProjectKey, repository: String, revisionFrom: String?, revisionTo: String?, batchInfo: BatchInfo): Batch<GitCommitChange> = decorator.decorate {
        val body = jsonObject {
            putObject("projectKey") { serializeProjectKey(projectKey, this, service.serializationRegistry) }
            putString("repository", repository)
            // Both revision bounds are passed to `putString` as they are, even when null, instead
            // of being left out as other optional fields in this class are.
            putString("revisionFrom", revisionFrom)
            putString("revisionTo", revisionTo)
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, service.serializationRegistry) }
        }
        service.callNotNull("CodeViewService", "getChangedFilesBatch", body, true) { json, context -> parseRecordBatch<GitCommitChange>(json, context, "GitCommitChange") }
    }

    /**
     * When `commits` is null the "commits" key is left out, while `query` and "batchInfo" are
     * always sent. Batch items are plain strings read as text values.
     */
    override suspend fun findBranchesBatch(projectKey: ProjectKey, repositoryName: String, commits: List<String>?, query: String, batchInfo: BatchInfo): Batch<String> = decorator.decorate {
        val body = jsonObject {
            putObject("projectKey") { serializeProjectKey(projectKey, this, service.serializationRegistry) }
            putString("repositoryName", repositoryName)
            if (commits != null) putArray("commits") { commits.forEach { addString(it) } }
            putString("query", query)
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, service.serializationRegistry) }
        }
        service.callNotNull("CodeViewService", "findBranchesBatch", body, true) { json, context -> parseBatch(json, context) { el, _ -> el.asValue().asText() } }
    }

    /**
     * The reply object is deserialized through the context's registry as `Serializable`. The `!!`
     * throws a `NullPointerException` if the registry returns null.
     */
    override suspend fun getFileHistory(project: ProjectKey, branch: String, path: String): Serializable = decorator.decorate {
        val body = jsonObject {
            putObject("project") { serializeProjectKey(project, this, service.serializationRegistry) }
            putString("branch", branch)
            putString("path", path)
        }
        service.callNotNull("CodeViewService", "getFileHistory", body, true) { json, context -> context.registry.deserialize<Serializable>(json.asObject(), context)!! }
    }

    /**
     * Sends the project as a `ProjectIdentifier.Id` along with the repo, name and branch. The
     * commits limit is added only when non-null, and the reply is parsed by `parseAnyBatch` into a
     * batch of untyped items.
     */
    override suspend fun getFileInfo(project: ProjectIdentifier.Id, repo: String, name: String, branch: String?, unresolvedCommitsLimit: Int?): Batch<Any> = decorator.decorate {
        val body = jsonObject {
            putObject("project") { serializeProjectIdentifier(project, this, service.serializationRegistry) }
            putString("repo", repo)
            putString("name", name)
            putString("branch", branch)
            if (unresolvedCommitsLimit != null) putInt("unresolvedCommitsLimit", unresolvedCommitsLimit)
        }
        service.callNotNull("CodeViewService", "getFileInfo", body, true) { json, context -> parseAnyBatch(json, context) }
    }

    /**
     * An overload of `getBranches` that takes explicit revisions instead of paging. The revisions
     * go in as a string array, and the limit is added only when non-null. Each element of the
     * array reply becomes a `BranchInfo`.
     */
    override suspend fun getBranches(project: ProjectKey, repository: String, revisions: List<String>, limit: Int?): List<BranchInfo> = decorator.decorate {
        val body = jsonObject {
            putObject("project") { serializeProjectKey(project, this, service.serializationRegistry) }
            putString("repository", repository)
            putArray("revisions") { revisions.forEach { addString(it) } }
            if (limit != null) putInt("limit", limit)
        }
        service.callNotNull("CodeViewService", "getBranches", body, true) { json, context -> (json as JsonArray).elements().map { parseBranchInfo(it) } }
    }
}
