/*
 * Builds and sends the getMergeRequestFiles_Http request for CodeReviewCompatProxy. A run writes
 * the batch info, project and review identifiers as nested objects of one JSON body, wraps it, and
 * calls the proxy's service with a GetMergeRequestFilesParser to read the reply. The label makes
 * the step run twice at most: the first pass builds and sends, and a resumed pass returns the
 * call's result.
 */
package circlet.code.api.compat.impl

import circlet.code.api.impl.serializeReviewIdentifier
import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

internal class GetMergeRequestFilesResult(
    /**
     * The owner [CodeReviewCompatProxy].
     */
    val `proxy`: CodeReviewCompatProxy,
    val batchInfo: BatchInfo?,
    val projectIdentifier: ProjectIdentifier?,
    val reviewIdentifier: ReviewIdentifier?,
    continuation: Continuation<Any?>?
) : SuspendLambda(1, continuation), Function1<Any?, Any?> {
    var label = 0

    /**
     * Copies the captured arguments into a new instance bound to the given continuation, so each
     * run keeps its own label.
     */
    override fun create(continuation: Continuation<*>): Continuation<Unit> {
        return GetMergeRequestFilesResult(
            `proxy`,
            batchInfo,
            projectIdentifier,
            reviewIdentifier,
            continuation as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override operator fun invoke(p1: Any?): Any? {
        // Runs a fresh copy from its first step rather than this instance.
        return (create(p1 as Continuation<*>) as GetMergeRequestFilesResult).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // State 1 means the service call already suspended and resumed, so the incoming value is
        // its outcome and is returned unchanged.
        if (label == 1) {
            return result
        }
        // Each argument is written as a nested object of the request body
        val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(result, 0)
        val body = ObjectNode(factory)
        val context = JsonBuilderContext(body, factory, objectMapper)

        // Each field gets an object node even when its argument is null. With a null batchInfo the
        // body still holds "batchInfo": {}.
        val batchInfoContext: JsonValueBuilderContext = context.field("batchInfo")
        val batchInfoFactory = batchInfoContext.factory
        val batchInfoNode: ObjectNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
        val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.mapper)
        if (batchInfo != null) {
            writeBatchInfo(batchInfo, batchInfoBuilder, `proxy`.service.serializationRegistry)
        }
        // Attaches the filled batchInfo node to the body before the next field is opened.
        batchInfoContext.valueSetter.invoke(batchInfoNode)

        val projectContext: JsonValueBuilderContext = context.field("project")
        val projectFactory = projectContext.factory
        val projectNode: ObjectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        if (projectIdentifier != null) {
            serializeProjectIdentifier(projectIdentifier, projectBuilder, `proxy`.service.serializationRegistry)
        }
        projectContext.valueSetter.invoke(projectNode)

        val reviewIdContext: JsonValueBuilderContext = context.field("reviewId")
        val reviewIdFactory = reviewIdContext.factory
        val reviewIdNode: ObjectNode = CommonHelpers.newObjectNode(reviewIdFactory, reviewIdFactory)
        val reviewIdBuilder = JsonBuilderContext(reviewIdNode, reviewIdFactory, reviewIdContext.mapper)
        if (reviewIdentifier != null) {
            serializeReviewIdentifier(reviewIdentifier, reviewIdBuilder, `proxy`.service.serializationRegistry)
        }

        // The reviewId node is not set through its setter here; the setter, the node and the whole
        // body go to finishAndWrap, which returns the wrapper that is sent.
        val wrapper: JsonObjectWrapper = JsonRequestWrapper.finishAndWrap(reviewIdContext.valueSetter, reviewIdNode, body)
        // Set before the call so that a resumption after suspension takes the early return above
        // instead of rebuilding the request.
        label = 1
        // Passes this instance as the continuation; if the call completes without suspending, its
        // value is returned straight from here.
        return ApiService.callNotNullDefaults(
            `proxy`.`service`,
            "CodeReviewService",
            "getMergeRequestFiles_Http",
            wrapper,
            true,
            GetMergeRequestFilesParser(null),
            this
        )
    }
}
