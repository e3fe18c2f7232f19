package circlet.client.api.compat.impl

import circlet.client.api.FileSearchQuery
import circlet.client.api.GitCommitChange
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Client-side proxy that builds the JSON request body by hand for the three CodeViewService
 * text-search calls and routes each call through the decorator.
 */
class CodeViewCompatProxy(val service: ApiService, val decorator: ProxyDecorator) {
    suspend fun textSearchInFile(repository: String?, commit: String?, path: String?, project: ProjectKey?, query: FileSearchQuery?): List<*> {
        return decorator.execute {
            // JsonNodeFactory(false) means decimal values are not normalised to exact BigDecimal
            // form. Each call builds its own root object, so no state is shared between requests.
            val factory = JsonNodeFactory(false)
            val root = ObjectNode(factory)
            val jsonWriter = JsonBuilderContext(root, factory, objectMapper)

            val projectValue = jsonWriter.objectField("project")
            val projectNode = ObjectNode(projectValue.factory)
            val projectWriter = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
            if (project != null) {
                putProjectKey(project, projectWriter, service.serializationRegistry)
            }
            // The nested node is attached only after it has been filled. A null project therefore
            // yields "project": {}, not a missing key or a JSON null.
            projectValue.setter(projectNode)

            // These nullable strings go to putString as they are. How a null is written depends on
            // JsonBuilderContext, not on this proxy.
            jsonWriter.putString("repository", repository)
            jsonWriter.putString("commit", commit)
            jsonWriter.putString("path", path)

            val queryValue = jsonWriter.objectField("query")
            val queryNode = ObjectNode(queryValue.factory)
            val queryWriter = JsonBuilderContext(queryNode, queryValue.factory, queryValue.mapper)
            if (query != null) {
                putSearchQuery(query, queryWriter, service.serializationRegistry)
            }
            queryValue.setter(queryNode)

            val wrapper = JsonObjectWrapper(root)
            // The method name passed here must match this function's server-side name. The result
            // list comes from parseSearchResult applied to the response element.
            service.call("CodeViewService", "textSearchInFile", wrapper, true) { element, cc -> parseSearchResult(element, cc) }
        }
    }

    /**
     * Builds the same request as textSearchInFile, except that a serialised "change" plus the two
     * whitespace and squash flags replace "commit" and "path".
     */
    suspend fun textSearchInInlineDiff(repository: String?, ignoreWhitespaces: Boolean, squashSimpleChanges: Boolean, project: ProjectKey?, change: GitCommitChange?, query: FileSearchQuery?): List<*> {
        return decorator.execute {
            val factory = JsonNodeFactory(false)
            val root = ObjectNode(factory)
            val jsonWriter = JsonBuilderContext(root, factory, objectMapper)

            val projectValue = jsonWriter.objectField("project")
            val projectNode = ObjectNode(projectValue.factory)
            val projectWriter = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
            if (project != null) {
                putProjectKey(project, projectWriter, service.serializationRegistry)
            }
            projectValue.setter(projectNode)

            jsonWriter.putString("repository", repository)

            val changeValue = jsonWriter.objectField("change")
            val changeNode = ObjectNode(changeValue.factory)
            val changeWriter = JsonBuilderContext(changeNode, changeValue.factory, changeValue.mapper)
            // A null change still produces an empty "change" object, because changeNode is
            // attached below whatever the outcome of this check. The same holds for "project" and
            // "query".
            if (change != null) {
                // The "changeType" field is requested before the null check, so it is created even
                // when changeType is null and stays unset in that case. Every other optional
                // member of change is omitted entirely when null.
                val changeTypeValue = changeWriter.objectField("changeType")
                val changeType = change.changeType
                if (changeType != null) {
                    changeTypeValue.setString(changeType.name)
                }
                val diffSize = change.diffSize
                if (diffSize != null) {
                    val diffSizeValue = changeWriter.objectField("diffSize")
                    val diffSizeNode = ObjectNode(diffSizeValue.factory)
                    val diffSizeWriter = JsonBuilderContext(diffSizeNode, diffSizeValue.factory, diffSizeValue.mapper)
                    // putInt takes the value first and the key second, which is the reverse of
                    // putString's argument order.
                    diffSizeWriter.putInt(diffSize.added, "added")
                    diffSizeWriter.putInt(diffSize.deleted, "deleted")
                    diffSizeValue.setter(diffSizeNode)
                }
                val newFile = change.new
                if (newFile != null) {
                    val newValue = changeWriter.objectField("new")
                    val newNode = ObjectNode(newValue.factory)
                    putGitFile(newFile, JsonBuilderContext(newNode, newValue.factory, newValue.mapper))
                    newValue.setter(newNode)
                }
                val oldFile = change.old
                if (oldFile != null) {
                    val oldValue = changeWriter.objectField("old")
                    val oldNode = ObjectNode(oldValue.factory)
                    putGitFile(oldFile, JsonBuilderContext(oldNode, oldValue.factory, oldValue.mapper))
                    oldValue.setter(oldNode)
                }
                val changePath = change.path
                if (changePath != null) {
                    changeWriter.putString("path", changePath)
                }
                // revision is written unconditionally, unlike path above it, which is skipped when
                // null.
                changeWriter.putString("revision", change.revision)
            }
            changeValue.setter(changeNode)

            // putBoolean also takes the value before the key. Both flags are always sent because
            // they are non-null parameters.
            jsonWriter.putBoolean(ignoreWhitespaces, "ignoreWhitespaces")
            jsonWriter.putBoolean(squashSimpleChanges, "squashSimpleChanges")

            val queryValue = jsonWriter.objectField("query")
            val queryNode = ObjectNode(queryValue.factory)
            val queryWriter = JsonBuilderContext(queryNode, queryValue.factory, queryValue.mapper)
            if (query != null) {
                putSearchQuery(query, queryWriter, service.serializationRegistry)
            }
            queryValue.setter(queryNode)

            val wrapper = JsonObjectWrapper(root)
            service.call("CodeViewService", "textSearchInInlineDiff", wrapper, true) { element, cc -> parseSearchResult(element, cc) }
        }
    }

    /**
     * The request body is identical to textSearchInInlineDiff. Only the remote method name
     * differs, so a change to the body layout has to be made in both.
     */
    suspend fun textSearchInMergeInlineDiff(repository: String?, ignoreWhitespaces: Boolean, squashSimpleChanges: Boolean, project: ProjectKey?, change: GitCommitChange?, query: FileSearchQuery?): List<*> {
        return decorator.execute {
            val factory = JsonNodeFactory(false)
            val root = ObjectNode(factory)
            val jsonWriter = JsonBuilderContext(root, factory, objectMapper)

            val projectValue = jsonWriter.objectField("project")
            val projectNode = ObjectNode(projectValue.factory)
            val projectWriter = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
            if (project != null) {
                putProjectKey(project, projectWriter, service.serializationRegistry)
            }
            projectValue.setter(projectNode)

            jsonWriter.putString("repository", repository)

            val changeValue = jsonWriter.objectField("change")
            val changeNode = ObjectNode(changeValue.factory)
            val changeWriter = JsonBuilderContext(changeNode, changeValue.factory, changeValue.mapper)
            if (change != null) {
                val changeTypeValue = changeWriter.objectField("changeType")
                val changeType = change.changeType
                if (changeType != null) {
                    changeTypeValue.setString(changeType.name)
                }
                val diffSize = change.diffSize
                if (diffSize != null) {
                    val diffSizeValue = changeWriter.objectField("diffSize")
                    val diffSizeNode = ObjectNode(diffSizeValue.factory)
                    val diffSizeWriter = JsonBuilderContext(diffSizeNode, diffSizeValue.factory, diffSizeValue.mapper)
                    diffSizeWriter.putInt(diffSize.added, "added")
                    diffSizeWriter.putInt(diffSize.deleted, "deleted")
                    diffSizeValue.setter(diffSizeNode)
                }
                val newFile = change.new
                if (newFile != null) {
                    val newValue = changeWriter.objectField("new")
                    val newNode = ObjectNode(newValue.factory)
                    putGitFile(newFile, JsonBuilderContext(newNode, newValue.factory, newValue.mapper))
                    newValue.setter(newNode)
                }
                val oldFile = change.old
                if (oldFile != null) {
                    val oldValue = changeWriter.objectField("old")
                    val oldNode = ObjectNode(oldValue.factory)
                    putGitFile(oldFile, JsonBuilderContext(oldNode, oldValue.factory, oldValue.mapper))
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

            val queryValue = jsonWriter.objectField("query")
            val queryNode = ObjectNode(queryValue.factory)
            val queryWriter = JsonBuilderContext(queryNode, queryValue.factory, queryValue.mapper)
            if (query != null) {
                putSearchQuery(query, queryWriter, service.serializationRegistry)
            }
            queryValue.setter(queryNode)

            val wrapper = JsonObjectWrapper(root)
            // This targets the merge variant of the inline-diff search. Apart from that it matches
            // textSearchInInlineDiff, including the parsing of the result.
            service.call("CodeViewService", "textSearchInMergeInlineDiff", wrapper, true) { element, cc -> parseSearchResult(element, cc) }
        }
    }
}
