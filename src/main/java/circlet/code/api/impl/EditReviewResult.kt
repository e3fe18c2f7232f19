/*
 * Serializes the arguments of an editReview call into one JSON object and sends it to
 * CodeReviewService as a suspend lambda. The project and review identifiers become nested objects.
 * Each KOption argument becomes an object with a hasValue flag plus, when a value is present, a
 * value entry, so a receiver can tell an omitted argument from one that was set. Reviewers go
 * through writeReviewerParam and authors keep only their profileId. The state field is handed to
 * JsonRequestWrapper together with the whole body. label records whether the call has already been
 * sent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewState
import circlet.code.api.ReviewAuthorParam
import circlet.code.api.ReviewerParam
import circlet.platform.api.KOption
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

@Suppress("UNCHECKED_CAST")
internal class EditReviewResult(
    val proxy: CodeReviewServiceProxy,
    val projectIdentifier: ProjectIdentifier?,
    val reviewIdentifier: ReviewIdentifier?,
    val title: KOption<String>?,
    val description: KOption<String>?,
    val reviewers: KOption<List<ReviewerParam>>?,
    val authors: KOption<List<ReviewAuthorParam>>?,
    val targetHead: KOption<String>?,
    val state: KOption<CodeReviewState>?,
    continuation: Continuation<*>?
) : SuspendLambda(1, continuation as Continuation<Any?>?), Function1<Continuation<Any?>, Any?> {
    /**
     * Each start runs on a copy from create that carries the same arguments, so label starts at 0
     * and the body is built anew.
     */
    override fun invoke(
        continuation: Continuation<Any?>
    ): Any? {
        return (create(continuation) as EditReviewResult).invokeSuspend(
            Result.success(Unit)
        )
    }

    /**
     * 0 before the request is sent, 1 once it has been sent and suspended; other values are
     * invalid.
     */
    var label = 0
    public override fun invokeSuspend(
        result: Result<Any?>
    ): Any? {
        val suspended = COROUTINE_SUSPENDED
        val currentLabel = label
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Resumed after editReview: a failed call is rethrown, otherwise the method returns
            // Unit.
            result.getOrThrow()
        } else {
            val factory = CommonHelpers.newNodeFactory(result.getOrThrow(), 0)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)

            // Each field follows the same steps. Take a field slot from the context, make a child
            // object node and a builder for it, fill the builder only when the argument is
            // non-null, then hand the node to the slot's sink.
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
            val reviewNode = CommonHelpers.newObjectNode(reviewFactory, reviewFactory)
            val reviewBuilder = JsonBuilderContext(reviewNode, reviewFactory, reviewValue.mapper)
            val reviewIdentifier = reviewIdentifier
            if (reviewIdentifier != null) {
                serializeReviewIdentifier(reviewIdentifier, reviewBuilder, proxy.apiService.serializationRegistry)
            }
            reviewValue.sink.invoke(reviewNode)

            val titleValue = context.field("title")
            val titleFactory = titleValue.nodeFactory
            val titleNode = CommonHelpers.newObjectNode(titleFactory, titleFactory)
            val titleBuilder = JsonBuilderContext(titleNode, titleFactory, titleValue.mapper)
            val title = title
            // A null title KOption leaves the child node unfilled; a non-null one, with or without
            // a value, goes to writeOption.
            if (title != null) {
                writeOption(title, titleBuilder, proxy.apiService.serializationRegistry)
            }
            titleValue.sink.invoke(titleNode)

            val descriptionValue = context.field("description")
            val descriptionFactory = descriptionValue.nodeFactory
            val descriptionNode = CommonHelpers.newObjectNode(descriptionFactory, descriptionFactory)
            val descriptionBuilder = JsonBuilderContext(descriptionNode, descriptionFactory, descriptionValue.mapper)
            val description = description
            if (description != null) {
                writeOption(description, descriptionBuilder, proxy.apiService.serializationRegistry)
            }
            descriptionValue.sink.invoke(descriptionNode)

            // The list option is written inline. For example, hasValue true with two reviewers
            // yields hasValue true and a value array of two objects, each filled by
            // writeReviewerParam. An empty list still yields an empty value array.
            val reviewersValue = context.field("reviewers")
            val reviewersFactory = reviewersValue.nodeFactory
            val reviewersNode = CommonHelpers.newObjectNode(reviewersFactory, reviewersFactory)
            val reviewersBuilder = JsonBuilderContext(reviewersNode, reviewersFactory, reviewersValue.mapper)
            val reviewers = reviewers
            if (reviewers != null) {
                val registry = proxy.apiService.serializationRegistry
                reviewersBuilder.putBoolean(reviewers.hasValue, "hasValue")
                val reviewerList = reviewers.value
                // With a null list only hasValue is written, so hasValue false with no list gives
                // just that flag.
                if (reviewerList != null) {
                    val arrayFactory = reviewersBuilder.nodeFactory
                    val arrayNode = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
                    // The array is placed under value before any item is added through
                    // arrayBuilder.
                    reviewersBuilder.node.replace("value", arrayNode)
                    val arrayBuilder = JsonArrayBuilderContext(arrayNode, arrayFactory, reviewersBuilder.mapper)
                    for (param in reviewerList) {
                        // Each reviewer gets its own slot and object node, which goes to the
                        // slot's sink after writeReviewerParam has filled it.
                        val itemValue = arrayBuilder.addValue()
                        val itemFactory = itemValue.nodeFactory
                        val itemNode = CommonHelpers.newObjectNode(itemFactory, itemFactory)
                        writeReviewerParam(param, JsonBuilderContext(itemNode, itemFactory, itemValue.mapper), registry)
                        itemValue.sink.invoke(itemNode)
                    }
                }
            }
            reviewersValue.sink.invoke(reviewersNode)

            val authorsValue = context.field("authors")
            val authorsFactory = authorsValue.nodeFactory
            val authorsNode = CommonHelpers.newObjectNode(authorsFactory, authorsFactory)
            val authorsBuilder = JsonBuilderContext(authorsNode, authorsFactory, authorsValue.mapper)
            val authors = authors
            // Authors use the same hasValue and value layout as reviewers, but each item object
            // carries only the profileId string of its ReviewAuthorParam.
            if (authors != null) {
                authorsBuilder.putBoolean(authors.hasValue, "hasValue")
                val authorList = authors.value
                if (authorList != null) {
                    val arrayFactory = authorsBuilder.nodeFactory
                    val arrayNode = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
                    authorsBuilder.node.replace("value", arrayNode)
                    val arrayBuilder = JsonArrayBuilderContext(arrayNode, arrayFactory, authorsBuilder.mapper)
                    for (param in authorList) {
                        val itemValue = arrayBuilder.addValue()
                        val itemFactory = itemValue.nodeFactory
                        val itemNode = CommonHelpers.newObjectNode(itemFactory, itemFactory)
                        val itemBuilder = JsonBuilderContext(itemNode, itemFactory, itemValue.mapper)
                        itemBuilder.putString("profileId", param.profileId)
                        itemValue.sink.invoke(itemNode)
                    }
                }
            }
            authorsValue.sink.invoke(authorsNode)

            val targetHeadValue = context.field("targetHead")
            val targetHeadFactory = targetHeadValue.nodeFactory
            val targetHeadNode = CommonHelpers.newObjectNode(targetHeadFactory, targetHeadFactory)
            val targetHeadBuilder = JsonBuilderContext(targetHeadNode, targetHeadFactory, targetHeadValue.mapper)
            val targetHead = targetHead
            // targetHead is a string option like title and description, so it also goes through
            // writeOption.
            if (targetHead != null) {
                writeOption(targetHead, targetHeadBuilder, proxy.apiService.serializationRegistry)
            }
            targetHeadValue.sink.invoke(targetHeadNode)

            val stateValue = context.field("state")
            val stateFactory = stateValue.nodeFactory
            val stateNode = CommonHelpers.newObjectNode(stateFactory, stateFactory)
            val stateBuilder = JsonBuilderContext(stateNode, stateFactory, stateValue.mapper)
            val state = state
            // The state option is also written inline: first hasValue, then, when a
            // CodeReviewState is present, writeCodeReviewState fills the value field of the same
            // node.
            if (state != null) {
                val registry = proxy.apiService.serializationRegistry
                stateBuilder.putBoolean(state.hasValue, "hasValue")
                val reviewState = state.value
                if (reviewState != null) {
                    writeCodeReviewState(reviewState, stateBuilder.field("value"), registry)
                }
            }
            // Unlike the other fields, the state node is not handed to its sink here. The sink,
            // the state node and the whole body go to createMultipartRequestWrapper, whose result
            // is the request passed to callDefaults.
            val wrapper = JsonRequestWrapper.createMultipartRequestWrapper(stateValue.sink, stateNode, node)
            // label is set before the call, so a resumed call takes the label-1 branch instead of
            // serializing and sending the edit again.
            label = 1
            if (proxy.apiService.callDefaults(
                    "CodeReviewService",
                    "editReview",
                    wrapper,
                    true,
                    this
                ) === suspended
            ) {
                return suspended
            }
        }
        return Unit
    }

    /**
     * The copy receives the same argument references rather than a built body, and it starts with
     * label 0.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return EditReviewResult(
            proxy,
            projectIdentifier,
            reviewIdentifier,
            title,
            description,
            reviewers,
            authors,
            targetHead,
            state,
            completion
        ) as Continuation<Unit>
    }
}
