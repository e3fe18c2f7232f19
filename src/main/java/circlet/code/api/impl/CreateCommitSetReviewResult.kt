/*
 * Serializes the arguments of createCommitSetReview into one JSON object and sends them through
 * the proxy's apiService, parsing the reply as a reference to a CommitSetReviewRecord. The object
 * is built inside the also block given to JsonObjectWrapper, so every field is written before the
 * call is made. Project, repository and revisions are always present, while title, author profile
 * IDs and the file set appear only when non-null. The file-set feature flag is checked only when a
 * file set is supplied.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.parseRef
import circlet.code.api.CodeReviewService
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.FileSetInReview
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class CreateCommitSetReviewResult(
    private val proxy: CodeReviewServiceProxy,
    private val repository: String,
    private val title: String?,
    private val authorProfileIds: List<String>?,
    private val fileSet: FileSetInReview?,
    private val project: ProjectIdentifier?,
    private val revisions: List<String>,
) {
    suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        return proxy.apiService.callNotNullDefaults(
            "CodeReviewService",
            "createCommitSetReview",
            JsonObjectWrapper(ObjectNode(factory).also {
                val b = JsonBuilderContext(it, factory, objectMapper)
                val projectValue = b.field("project")
                val projectNode = ObjectNode(projectValue.factory)
                val projectContext = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
                val project = project
                // A null project writes nothing into projectNode, but the empty object is still
                // given to the project setter.
                if (project != null) {
                    serializeProjectIdentifier(project, projectContext, proxy.apiService.serializationRegistry)
                }
                projectValue.setter(projectNode)
                b.putString("repository", repository)
                // revisions is not nullable, so this array is always sent, and an empty list gives
                // an empty array. Attaching the node before filling it works because the later
                // addString calls fill that same node.
                val revisionsNode = ArrayNode(b.factory)
                b.node.replace("revisions", revisionsNode)
                val revisionsContext = JsonArrayBuilderContext(revisionsNode, b.factory, b.mapper)
                for (x in revisions) {
                    revisionsContext.addString(x)
                }
                // A null title leaves the key out entirely rather than sending a JSON null.
                title?.let {
                    b.putString("title", it)
                }
                // This follows the revisions pattern but is skipped when the list is null. For
                // example, listOf("a", "b") becomes the array ["a","b"] under authorProfileIds.
                authorProfileIds?.let { authorProfileIds ->
                    val authorsNode = ArrayNode(b.factory)
                    b.node.replace("authorProfileIds", authorsNode)
                    val authorsContext = JsonArrayBuilderContext(authorsNode, b.factory, b.mapper)
                    for (x in authorProfileIds) {
                        authorsContext.addString(x)
                    }
                }
                fileSet?.let {
                    // Sending a file set requires the server to support file-set reviews.
                    requireApiFlag(CodeReviewService.Flags.FileSetReview, proxy.apiService)
                    val filesValue = b.field("files")
                    val filesNode = ObjectNode(filesValue.factory)
                    val filesContext = JsonBuilderContext(filesNode, filesValue.factory, filesValue.mapper)
                    val fileSet = fileSet
                    if (fileSet != null) {
                        // The file set is serialized generically through apiService.serialize into
                        // the files object.
                        proxy.apiService.serialize(fileSet, filesContext)
                    }
                    filesValue.setter(filesNode)
                }
            }), true, { x, ctx -> parseRef<CommitSetReviewRecord>(x, ctx, "CommitSetReviewRecord") })
    }
}
