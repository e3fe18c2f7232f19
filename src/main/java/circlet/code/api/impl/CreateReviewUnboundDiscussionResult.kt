/*
 * Builds the request body for the CodeReviewService method createReviewUnboundDiscussion and runs
 * the call as a restartable suspend lambda. invoke makes a fresh copy through create and starts it
 * with a Unit result. invokeSuspend then branches on label. At 0 it serializes the project
 * identifier, the review identifier and channelItemId into one object, stores 1 in label and calls
 * callNotNullDefaults with a CreateReviewUnboundDiscussionParser. At 1 it takes the value the call
 * resumed with. Whatever the call yields, whether the suspended marker or a response, is returned
 * unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

@Suppress("UNCHECKED_CAST")
internal class CreateReviewUnboundDiscussionResult(
    val proxy: CodeReviewServiceProxy,
    val channelItemId: String?,
    val projectIdentifier: ProjectIdentifier?,
    val reviewIdentifier: ReviewIdentifier?,
    continuation: Continuation<*>?
) : SuspendLambda(1, continuation as Continuation<Any?>?), Function1<Continuation<Any?>, Any?> {
    /**
     * Each start runs on a new instance made by create, so starting the same lambda again never
     * reuses a label left by an earlier run.
     */
    override fun invoke(
        continuation: Continuation<Any?>
    ): Any? {
        return (create(continuation) as CreateReviewUnboundDiscussionResult).invokeSuspend(
            Result.success(Unit)
        )
    }

    /**
     * Resume point: 0 before the request is sent, 1 once it has been sent; any other value is
     * rejected as an invalid resume.
     */
    var label = 0
    public override fun invokeSuspend(
        result: Result<Any?>
    ): Any? {
        val suspended = COROUTINE_SUSPENDED
        val currentLabel = label
        val response: Any?
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Resumed after the call suspended: the response becomes the result, or the call's
            // failure is rethrown by getOrThrow.
            response = result.getOrThrow()
        } else {
            val factory = CommonHelpers.newNodeFactory(result.getOrThrow(), 0)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)

            val projectValue = context.field("projectIdentifier")
            val projectFactory = projectValue.nodeFactory
            val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
            val projectIdentifier = projectIdentifier
            if (projectIdentifier != null) {
                serializeProjectIdentifier(projectIdentifier, projectBuilder, proxy.apiService.serializationRegistry)
            }
            // The node is handed to the sink even when projectIdentifier is null, so only its
            // contents depend on the identifier; the review field below follows the same rule.
            projectValue.sink.invoke(projectNode)

            val reviewValue = context.field("reviewIdentifier")
            val reviewFactory = reviewValue.nodeFactory
            val reviewNode = CommonHelpers.newObjectNode(reviewFactory, reviewFactory)
            val reviewBuilder = JsonBuilderContext(reviewNode, reviewFactory, reviewValue.mapper)
            val reviewIdentifier = reviewIdentifier
            if (reviewIdentifier != null) {
                serializeReviewIdentifier(reviewIdentifier, reviewBuilder, proxy.apiService.serializationRegistry)
            }
            reviewValue.sink.invoke(reviewNode)

            val wrapper = CommonHelpers.addStringFieldAndWrap(context, "channelItemId", channelItemId, node)
            val parser = CreateReviewUnboundDiscussionParser(null)
            // label must be 1 before the call, because a suspended call resumes this same object,
            // and the next invokeSuspend must take the resumed branch instead of building and
            // sending the request again.
            label = 1
            response = proxy.apiService.callNotNullDefaults(
                "CodeReviewService",
                "createReviewUnboundDiscussion",
                wrapper,
                true,
                parser,
                this
            )
            if (response === suspended) {
                return suspended
            }
        }
        return response
    }

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return CreateReviewUnboundDiscussionResult(
            proxy,
            channelItemId,
            projectIdentifier,
            reviewIdentifier,
            completion
        ) as Continuation<Unit>
    }
}
