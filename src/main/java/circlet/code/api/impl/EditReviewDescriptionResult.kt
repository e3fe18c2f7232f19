/*
 * Sends editReviewDescription to CodeReviewService as a suspend lambda with three resume points.
 * It first awaits requireApiFlag for the ReviewDescription flag. It then builds an object with
 * project, reviewId and description fields and sends it through callDefaults, which is given no
 * parser, so the lambda ends with Unit. invoke runs a fresh copy made by create, so every start
 * begins at label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

@Suppress("UNCHECKED_CAST")
internal class EditReviewDescriptionResult(
    val proxy: CodeReviewServiceProxy,
    val description: String?,
    val projectIdentifier: ProjectIdentifier?,
    val reviewIdentifier: ReviewIdentifier?,
    continuation: Continuation<*>?
) : SuspendLambda(1, continuation as Continuation<Any?>?), Function1<Continuation<Any?>, Any?> {
    override fun invoke(
        continuation: Continuation<Any?>
    ): Any? {
        return (create(continuation) as EditReviewDescriptionResult).invokeSuspend(
            Result.success(Unit)
        )
    }

    /**
     * 0 before the flag check, 1 after the flag check suspended, 2 after the call suspended; any
     * other value is an invalid resume.
     */
    var label = 0
    public override fun invokeSuspend(
        result: Result<Any?>
    ): Any? {
        val suspended = COROUTINE_SUSPENDED
        val currentLabel = label
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                if (currentLabel != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Resumed from callDefaults: a failed call is rethrown here, otherwise the edit is
                // finished.
                result.getOrThrow()
                return Unit
            }
            // Resumed from the flag check: a failure is rethrown, otherwise control falls through
            // to build the request, just as it does when requireApiFlag returns without
            // suspending.
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val flag = CodeReviewService.Flags.ReviewDescription
            val apiService = proxy.apiService
            label = 1
            if (requireApiFlag(flag, apiService, this) === suspended) {
                return suspended
            }
        }
        // The body is built only on the path past the flag check, reached either directly or after
        // resuming with label 1.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        val projectValue = context.field("project")
        val projectFactory = projectValue.nodeFactory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
        val projectIdentifier = projectIdentifier
        if (projectIdentifier != null) {
            serializeProjectIdentifier(projectIdentifier, projectBuilder, proxy.apiService.serializationRegistry)
        }
        projectValue.sink.invoke(projectNode)

        val reviewValue = context.field("reviewId")
        val reviewFactory = reviewValue.nodeFactory
        // As with the project field, the node reaches the sink even when reviewIdentifier is null.
        val reviewNode = CommonHelpers.newObjectNode(reviewFactory, reviewFactory)
        val reviewBuilder = JsonBuilderContext(reviewNode, reviewFactory, reviewValue.mapper)
        val reviewIdentifier = reviewIdentifier
        if (reviewIdentifier != null) {
            serializeReviewIdentifier(reviewIdentifier, reviewBuilder, proxy.apiService.serializationRegistry)
        }
        reviewValue.sink.invoke(reviewNode)

        val wrapper = CommonHelpers.addStringFieldAndWrap(context, "description", description, node)
        // Set before callDefaults, so a resumed call lands in the label-2 branch and returns Unit
        // instead of rebuilding and resending the body.
        label = 2
        if (proxy.apiService.callDefaults(
                "CodeReviewService",
                "editReviewDescription",
                wrapper,
                true,
                this
            ) === suspended
        ) {
            return suspended
        }
        return Unit
    }

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return EditReviewDescriptionResult(
            proxy,
            description,
            projectIdentifier,
            reviewIdentifier,
            completion
        ) as Continuation<Unit>
    }
}
