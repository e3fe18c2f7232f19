/*
 * Client-side proxy that turns each code-view operation (rebase, merge, text search in blobs,
 * files and diffs, committers, branch creation, commit listing) into a remote call on the service
 * named "CodeViewService". Every method runs inside the decorator, builds a JSON object of named
 * arguments, sends it through the shared ApiService, and parses the reply into the declared return
 * type. The older methods fill Jackson ObjectNodes by hand through JsonBuilderContext. The
 * overriding methods use the buildObject DSL. Construction registers the API name with the service
 * transport before any call is made.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseGitMergeResult
import circlet.client.api.impl.serializeFileSearchQuery
import circlet.client.api.impl.serializeProjectKey
import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.FileSearchQuery
import circlet.client.api.impl.parseAnyBatch
import circlet.client.api.impl.parseRecordList
import circlet.client.api.impl.serializePolymorphic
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
import circlet.client.api.GitCommitChange
import circlet.client.api.GitCommitterProfile
import circlet.client.api.ProjectIdentifier
import circlet.client.api.compat.CodeViewCompat
import circlet.platform.client.ApiDecorator
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.buildObject

/**
 * Holds no state beyond the injected service and decorator, so one instance can serve concurrent
 * suspending calls as far as this class is concerned.
 */
class CodeViewCompatProxy(val service: ApiService, val decorator: CodeViewServiceApiDecorators) : CodeViewCompat {
    /**
     * Aliases that return the same objects as service and decorator; the init block reaches the
     * transport through __service.
     */
    val __service get() = service
    val __decorator get() = decorator

	/**
	 * Sends a rebase request. Only repository and sourceBranch are required; every nullable
	 * argument other than project is left out of the body when null.
	 */
	suspend fun rebaseBranch(
		repository: String,
		sourceBranch: String,
		targetBranch: String?,
		squashedCommitMessage: String?,
		project: ProjectKey?,
		rebaseMode: GitRebaseMode?,
		squash: GitSquashMode?
	): GitRebaseResult {
		// Body construction and the remote call both run inside the decorator's block, so whatever
		// the decorator wraps around calls also covers serialization failures.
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
			// Child builder for the nested "project" object; it reuses the field's factory and
			// mapper so the nested node matches the parent's settings.
			val jbThis = JsonBuilderContext(
				projectNode,
				projectFactory,
				projectField.mapper
			)
			if (project != null) {
				serializeProjectKey(project, jbThis, service.serializationRegistry)
			}
			// The node is handed to the field's sink only after serializeProjectKey has filled it.
			// An absent key therefore still yields "project": {} rather than a missing key.
			projectField.sink.invoke(projectNode)
			jb.putString("repository", repository)
			jb.putString("sourceBranch", sourceBranch)
			if (targetBranch != null) {
				jb.putString("targetBranch", targetBranch)
			}
			// The field handle is taken whether or not a mode is given, but a value is added only
			// when rebaseMode is non-null; enums go over the wire as their Kotlin constant name.
			val rebaseModeField = jb.field("rebaseMode")
			if (rebaseMode != null) {
				rebaseModeField.addString(rebaseMode.name)
			}
			val squashField = jb.field("squash")
			if (squash != null) {
				squashField.addString(squash.name)
			}
			// Example: with targetBranch, squashedCommitMessage, rebaseMode and squash all null,
			// the body holds only project {}, repository and sourceBranch.
			if (squashedCommitMessage != null) {
				jb.putString("squashedCommitMessage", squashedCommitMessage)
			}
			// The reply is decoded by parse_GitRebaseResult, which receives only the JSON element,
			// unlike the other parsers here that also take the call context.
			service.callNotNullDefaults<GitRebaseResult>(
				"CodeViewService", "rebaseBranch", JsonObjectWrapper(node), true
			) { it, _ ->
				parse_GitRebaseResult(it)
			}
		}
	}

	/**
	 * Same body layout as rebaseBranch, but the optional message goes under "commitMessage" and
	 * the mode parameter is sent under the key "mergeMode".
	 */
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
				serializeProjectKey(project, jbThis, service.serializationRegistry)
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
				mergeModeField.addString(mode.name)
			}
			// parseGitMergeResult gets both the element and the call context handed in by the
			// service.
			service.callNotNullDefaults<GitMergeResult>(
				"CodeViewService", "mergeBranch", JsonObjectWrapper(node), true
			) { it, context ->
				parseGitMergeResult(it, context)
			}
		}
	}

	/**
	 * Searches inside a single blob identified by blobHash; the result is a list of untyped
	 * records.
	 */
	suspend fun textSearchInBlob(
		repository: String,
		blobHash: String,
		project: ProjectKey?,
		query: FileSearchQuery?
	): List<Any> {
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
				serializeProjectKey(project, jbThis, service.serializationRegistry)
			}
			projectField.sink.invoke(projectNode)
			jb.putString("repository", repository)
			jb.putString("blobHash", blobHash)
			// "query" follows the same pattern as "project": an object is always attached, filled
			// by serializeFileSearchQuery only when a query is given.
			val queryField = jb.field("query")
			val queryFactory = queryField.factory
			val queryNode = ObjectNode(queryFactory)
			val jbQuery = JsonBuilderContext(
				queryNode,
				queryFactory,
				queryField.mapper
			)
			if (query != null) {
				serializeFileSearchQuery(query, jbQuery, service.serializationRegistry)
			}
			queryField.sink.invoke(queryNode)
			// parseRecordList is called with a null third argument here, whereas getCommitters
			// passes the type name "GitCommitterProfile".
			service.callNotNullDefaults<List<Any>>(
				"CodeViewService", "textSearchInBlob", JsonObjectWrapper(node), true
			) { it, context ->
				parseRecordList<Any>(it, context, null)
			}
		}
	}

    /**
     * Same request shape as textSearchInBlob, with commit and path instead of blobHash. Nested
     * objects are attached through the field's setter rather than its sink, and the call goes
     * through service.call instead of callNotNullDefaults.
     */
    suspend fun textSearchInFile(repository: String?, commit: String?, path: String?, project: ProjectKey?, query: FileSearchQuery?): List<*> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val root = ObjectNode(factory)
            val jsonWriter = JsonBuilderContext(root, factory, objectMapper)

            val projectValue = jsonWriter.field("project")
            val projectNode = ObjectNode(projectValue.factory)
            val projectWriter = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
            if (project != null) {
                serializeProjectKey(project, projectWriter, service.serializationRegistry)
            }
            // Attaches the project node after serialization; with project null the request carries
            // an empty object.
            projectValue.setter(projectNode)

            jsonWriter.putString("repository", repository)
            jsonWriter.putString("commit", commit)
            jsonWriter.putString("path", path)

            val queryValue = jsonWriter.field("query")
            val queryNode = ObjectNode(queryValue.factory)
            val queryWriter = JsonBuilderContext(queryNode, queryValue.factory, queryValue.mapper)
            if (query != null) {
                serializeFileSearchQuery(query, queryWriter, service.serializationRegistry)
            }
            queryValue.setter(queryNode)

            val wrapper = JsonObjectWrapper(root)
            // Returns the parsed list directly as the method result, since decorate's block value
            // becomes the return value.
            service.call("CodeViewService", "textSearchInFile", wrapper, true) { element, cc -> parseRecordList<Any>(element, cc, null) }
        }
    }

    /**
     * Searches within an inline diff for one commit change. The change is serialized field by
     * field here instead of through a shared serializer.
     */
    suspend fun textSearchInInlineDiff(repository: String?, ignoreWhitespaces: Boolean, squashSimpleChanges: Boolean, project: ProjectKey?, change: GitCommitChange?, query: FileSearchQuery?): List<*> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val root = ObjectNode(factory)
            val jsonWriter = JsonBuilderContext(root, factory, objectMapper)

            val projectValue = jsonWriter.field("project")
            val projectNode = ObjectNode(projectValue.factory)
            val projectWriter = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
            if (project != null) {
                serializeProjectKey(project, projectWriter, service.serializationRegistry)
            }
            projectValue.setter(projectNode)

            jsonWriter.putString("repository", repository)

            // "change" is always attached as an object; when change is null it stays empty and
            // none of the nested keys below are written.
            val changeValue = jsonWriter.field("change")
            val changeNode = ObjectNode(changeValue.factory)
            val changeWriter = JsonBuilderContext(changeNode, changeValue.factory, changeValue.mapper)
            if (change != null) {
                // The changeType field is opened before the null check, but a value is added only
                // when changeType is non-null.
                val changeTypeValue = changeWriter.field("changeType")
                val changeType = change.changeType
                if (changeType != null) {
                    changeTypeValue.addString(changeType.name)
                }
                val diffSize = change.diffSize
                if (diffSize != null) {
                    // diffSize becomes a nested object with two integer keys, e.g. added 12 and
                    // deleted 3 give {"added":12,"deleted":3}.
                    val diffSizeValue = changeWriter.field("diffSize")
                    val diffSizeNode = ObjectNode(diffSizeValue.factory)
                    val diffSizeWriter = JsonBuilderContext(diffSizeNode, diffSizeValue.factory, diffSizeValue.mapper)
                    // putInt and putBoolean take the value first and the key second, the reverse
                    // of putString's argument order.
                    diffSizeWriter.putInt(diffSize.added, "added")
                    diffSizeWriter.putInt(diffSize.deleted, "deleted")
                    diffSizeValue.setter(diffSizeNode)
                }
                val newFile = change.new
                if (newFile != null) {
                    val newValue = changeWriter.field("new")
                    val newNode = ObjectNode(newValue.factory)
                    // The new-side file is written by serializePolymorphic using the service's
                    // registry, so the stored shape depends on the runtime type of change.new.
                    serializePolymorphic(newFile, JsonBuilderContext(newNode, newValue.factory, newValue.mapper), service.serializationRegistry)
                    newValue.setter(newNode)
                }
                val oldFile = change.old
                if (oldFile != null) {
                    val oldValue = changeWriter.field("old")
                    val oldNode = ObjectNode(oldValue.factory)
                    serializePolymorphic(oldFile, JsonBuilderContext(oldNode, oldValue.factory, oldValue.mapper), service.serializationRegistry)
                    oldValue.setter(oldNode)
                }
                val changePath = change.path
                if (changePath != null) {
                    changeWriter.putString("path", changePath)
                }
                // revision is written unconditionally whenever a change is present, while path is
                // written only when non-null.
                changeWriter.putString("revision", change.revision)
            }
            changeValue.setter(changeNode)

            // Both flags are plain Booleans and are always sent, so false is transmitted
            // explicitly rather than omitted.
            jsonWriter.putBoolean(ignoreWhitespaces, "ignoreWhitespaces")
            jsonWriter.putBoolean(squashSimpleChanges, "squashSimpleChanges")

            // The query object is built last, after the change and the flags, following the same
            // always-present pattern.
            val queryValue = jsonWriter.field("query")
            val queryNode = ObjectNode(queryValue.factory)
            val queryWriter = JsonBuilderContext(queryNode, queryValue.factory, queryValue.mapper)
            if (query != null) {
                serializeFileSearchQuery(query, queryWriter, service.serializationRegistry)
            }
            queryValue.setter(queryNode)

            val wrapper = JsonObjectWrapper(root)
            service.call("CodeViewService", "textSearchInInlineDiff", wrapper, true) { element, cc -> parseRecordList<Any>(element, cc, null) }
        }
    }

    /**
     * Body-for-body the same as textSearchInInlineDiff; only the remote method name
     * "textSearchInMergeInlineDiff" differs, so edits to one change-serialization block must be
     * mirrored in the other.
     */
    suspend fun textSearchInMergeInlineDiff(repository: String?, ignoreWhitespaces: Boolean, squashSimpleChanges: Boolean, project: ProjectKey?, change: GitCommitChange?, query: FileSearchQuery?): List<*> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val root = ObjectNode(factory)
            val jsonWriter = JsonBuilderContext(root, factory, objectMapper)

            val projectValue = jsonWriter.field("project")
            val projectNode = ObjectNode(projectValue.factory)
            val projectWriter = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
            if (project != null) {
                serializeProjectKey(project, projectWriter, service.serializationRegistry)
            }
            projectValue.setter(projectNode)

            jsonWriter.putString("repository", repository)

            val changeValue = jsonWriter.field("change")
            val changeNode = ObjectNode(changeValue.factory)
            val changeWriter = JsonBuilderContext(changeNode, changeValue.factory, changeValue.mapper)
            if (change != null) {
                val changeTypeValue = changeWriter.field("changeType")
                val changeType = change.changeType
                if (changeType != null) {
                    changeTypeValue.addString(changeType.name)
                }
                val diffSize = change.diffSize
                if (diffSize != null) {
                    val diffSizeValue = changeWriter.field("diffSize")
                    val diffSizeNode = ObjectNode(diffSizeValue.factory)
                    val diffSizeWriter = JsonBuilderContext(diffSizeNode, diffSizeValue.factory, diffSizeValue.mapper)
                    diffSizeWriter.putInt(diffSize.added, "added")
                    diffSizeWriter.putInt(diffSize.deleted, "deleted")
                    diffSizeValue.setter(diffSizeNode)
                }
                val newFile = change.new
                if (newFile != null) {
                    val newValue = changeWriter.field("new")
                    val newNode = ObjectNode(newValue.factory)
                    serializePolymorphic(newFile, JsonBuilderContext(newNode, newValue.factory, newValue.mapper), service.serializationRegistry)
                    newValue.setter(newNode)
                }
                val oldFile = change.old
                if (oldFile != null) {
                    val oldValue = changeWriter.field("old")
                    val oldNode = ObjectNode(oldValue.factory)
                    serializePolymorphic(oldFile, JsonBuilderContext(oldNode, oldValue.factory, oldValue.mapper), service.serializationRegistry)
                    oldValue.setter(oldNode)
                }
                val changePath = change.path
                if (changePath != null) {
                    changeWriter.putString("path", changePath)
                }
                changeWriter.putString("revision", change.revision)
            }
            changeValue.setter(changeNode)

            jsonWriter.putBoolean(ignoreWhitespaces, "ignoreWhitespaces")
            jsonWriter.putBoolean(squashSimpleChanges, "squashSimpleChanges")

            val queryValue = jsonWriter.field("query")
            val queryNode = ObjectNode(queryValue.factory)
            val queryWriter = JsonBuilderContext(queryNode, queryValue.factory, queryValue.mapper)
            if (query != null) {
                serializeFileSearchQuery(query, queryWriter, service.serializationRegistry)
            }
            queryValue.setter(queryNode)

            val wrapper = JsonObjectWrapper(root)
            service.call("CodeViewService", "textSearchInMergeInlineDiff", wrapper, true) { element, cc -> parseRecordList<Any>(element, cc, null) }
        }
    }

    /**
     * Runs during construction, after the constructor properties are set, so the transport is
     * reachable through __service here.
     */
    init {
        // Registers the API name and its hash with the service
        __service.transport.registerApi("CodeViewCompat", "c7dd135fc81837ccb0362a4aa6795db45ec3218a")
    }

    /**
     * Uses the buildObject DSL. putObject("project") always creates the nested object, and query
     * is added only when non-null.
     */
    override suspend fun getCommitters(key: ProjectKey, repository: String, query: String?): List<GitCommitterProfile> {
        return decorator.decorate {
            val builder = buildObject {
                putObject("project") {
                    if (key != null) {
                        serializeProjectKey(key, this, service.serializationRegistry)
                    }
                }
                put("repository", repository)
                if (query != null) {
                    put("query", query)
                }
            }
            // The element type name "GitCommitterProfile" is passed so the list parser can decode
            // each record as that type.
            service.callNotNullDefaults("CodeViewService", "getCommitters", builder, true) { el, ser ->
                parseRecordList<GitCommitterProfile>(el, ser, "GitCommitterProfile")
            }
        }
    }

    /**
     * Creates a branch at the given commit; project may be null, in which case an empty project
     * object is sent.
     */
    override suspend fun createBranch(key: ProjectKey?, repository: String, branch: String, commit: String) {
        decorator.decorate {
            val builder = buildObject {
                putObject("project") {
                    if (key != null) {
                        serializeProjectKey(key, this, service.serializationRegistry)
                    }
                }
                put("repository", repository)
                put("branch", branch)
                put("commit", commit)
            }
            // callDefaults is given no parser, and the method returns Unit, so any reply body is
            // not used here.
            service.callDefaults("CodeViewService", "createBranch", builder, true)
        }
    }

    /**
     * Pages through commits. Paging settings travel in a nested "batchInfo" object, and the
     * project is identified by ProjectIdentifier rather than ProjectKey.
     */
    override suspend fun listCommits_Deprecated(repository: String, query: String?, batchInfo: BatchInfo?, id: ProjectIdentifier?): Batch<*> {
        return decorator.decorate {
            val builder = buildObject {
                // "batchInfo" is always present. When batchInfo is null it is an empty object;
                // otherwise batchSize is always set and offset only when non-null. For example,
                // size 50 with no offset gives {"batchSize":50}.
                putObject("batchInfo") {
                    if (batchInfo != null) {
                        putInt(batchInfo.batchSize, "batchSize")
                        val offset = batchInfo.offset
                        if (offset != null) {
                            put("offset", offset)
                        }
                    }
                }
                putObject("project") {
                    if (id != null) {
                        // Uses serializeProjectIdentifier, not serializeProjectKey, so the nested
                        // project shape follows the identifier type.
                        serializeProjectIdentifier(id, this, service.serializationRegistry)
                    }
                }
                put("repository", repository)
                if (query != null) {
                    put("query", query)
                }
            }
            // parseAnyBatch decodes the reply into a Batch whose element type is not fixed here,
            // matching the Batch<*> return type.
            service.callNotNullDefaults("CodeViewService", "listCommits_Deprecated", builder, true) { el, ser ->
                parseAnyBatch(el, ser)
            }
        }
    }
}
