/*
 * Exposes three code review operations as remote calls on "CodeReviewService". Each method runs
 * inside decorator.call, builds a JSON object from its arguments, and passes that object to
 * apiService together with the service and method names. Nullable identifier arguments are
 * serialized only when they are non-null, using the serialization registry shared through
 * apiService. The two methods that return data pass a parser lambda to callNotNull.
 * alterSuggestedEditHttp uses call and supplies no parser. The only shared state is the two
 * constructor dependencies, and the methods can be called in any order.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.AttachmentIn
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.ServiceDecorator
import circlet.platform.client.ApiService
import runtime.json.buildJsonObjectWrapper

class CodeReviewServiceProxy(
    private val apiService: ApiService,
    private val decorator: ServiceDecorator
) {
    /**
     * The return type is inferred from whatever decorator.call yields for apiService.call. No
     * parser is supplied, so no typed result is built here.
     */
    suspend fun alterSuggestedEditHttp(
        discussionId: String,
        text: String,
        project: ProjectIdentifier?,
        attachments: List<AttachmentIn>,
        snippetContent: KOption<String>?
    ) = decorator.call {
        buildJsonObjectWrapper {
            // When project is null the block writes nothing. A non-null project is written by
            // serializeProjectIdentifier into this field.
            field("project") {
                if (project != null) serializeProjectIdentifier(
                    project,
                    this,
                    apiService.serializationRegistry
                )
            }
            addString("discussionId", discussionId)
            addString("text", text)
            buildArrayField("attachments") {
                for (item in attachments) {
                    addElement {
                        buildObject {
                            // the concrete attachment type goes along with its fields
                            addString("className", item::class.simpleName!!)
                            // Serializing with item::class rather than the declared AttachmentIn
                            // type lets the registry write the fields of the concrete subclass.
                            // This matches the className written above it.
                            apiService.serializationRegistry.serialize(
                                item,
                                item::class,
                                this
                            )
                        }
                    }
                }
            }
            // A null snippetContent leaves the block empty. Any non-null KOption is handed to
            // writeKOptionString, whatever it holds.
            field("snippetContent") {
                if (snippetContent != null) writeKOptionString(
                    snippetContent,
                    this,
                    apiService.serializationRegistry
                )
            }
        }.let {
            apiService.call(
                "CodeReviewService",
                "alterSuggestedEditHttp",
                it,
                true
            )
        }
    }

    suspend fun autoSquashMergeRequestPreview(
        project: ProjectIdentifier?,
        mergeRequestId: ReviewIdentifier?
    ): Any? = decorator.call {
        buildJsonObjectWrapper {
            field("project") {
                if (project != null) serializeProjectIdentifier(
                    project,
                    this,
                    apiService.serializationRegistry
                )
            }
            field("mergeRequestId") {
                if (mergeRequestId != null) serializeReviewIdentifier(
                    mergeRequestId,
                    this,
                    apiService.serializationRegistry
                )
            }
        }.let {
            // The declared result is Any?, even though the value comes from
            // parseAutoSquashMergeRequestPreview through callNotNull.
            apiService.callNotNull(
                "CodeReviewService",
                "autoSquashMergeRequestPreview",
                it,
                true,
                { d, ctx -> parseAutoSquashMergeRequestPreview(d, ctx) }
            )
        }
    }

    suspend fun cherryPickReview(
        label: String,
        repository: String,
        targetBranch: String,
        selectedRevisions: List<String>,
        project: ProjectIdentifier?,
        review: ReviewIdentifier?
    ): Ref = decorator.call {
        buildJsonObjectWrapper {
            field("project") {
                if (project != null) serializeProjectIdentifier(
                    project,
                    this,
                    apiService.serializationRegistry
                )
            }
            field("review") {
                if (review != null) serializeReviewIdentifier(
                    review,
                    this,
                    apiService.serializationRegistry
                )
            }
            addString("label", label)
            addString("repository", repository)
            addString("targetBranch", targetBranch)
            // Each revision becomes a plain string element in list order. An empty list adds no
            // elements.
            buildArrayField("selectedRevisions") {
                for (revision in selectedRevisions) {
                    addElement {
                        value(revision)
                    }
                }
            }
        }.let {
            // The response is parsed by parse_Ref_MergeRequestRecord into the Ref that this method
            // returns.
            apiService.callNotNull(
                "CodeReviewService",
                "cherryPickReview",
                it,
                true,
                { d, ctx -> parse_Ref_MergeRequestRecord(d, ctx) }
            )
        }
    }
}
