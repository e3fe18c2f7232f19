package circlet.code.api.compat.impl

import circlet.code.api.impl.serializeReviewIdentifier
import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.MergeSelectOptions
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewService
import circlet.code.api.compat.CodeReviewCompat
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.buildJsonObjectWrapper
import runtime.json.parseElement
import circlet.client.api.ProfileIdentifier
import circlet.code.api.CodeReviewParticipantSlotBase
import circlet.code.api.DiscussionEvent
import circlet.code.api.DiscussionEventWithDiscussion
import circlet.code.api.MergeRequestFiles
import circlet.code.api.compat.CodeReviewDetailedInfo
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Client-side proxy that turns each CodeReviewCompat call into a named remote call on
 * CodeReviewService, sending the arguments as one JSON object.
 */
class CodeReviewCompatProxy(val service: ApiService, val decorator: ApiDecoratorCollection) : CodeReviewCompat {
    init {
        // Announces this proxy and its API hash to the service transport
        service.transport.register("CodeReviewCompat", "d73fafc6fd888f511adce8addd33fa3383554e83")
    }

    override suspend fun getMergeRequestStatus(
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier
    ): MergeRequestFiles? {
        // The decorator wraps every call, so anything it adds applies equally to the plain calls
        // and to the flux call.
        return decorator.decorate {
            getMergeRequestStatusResult(this@CodeReviewCompatProxy, project, reviewId)
        }
    }

    override suspend fun getReviewDetails(
        project: ProjectIdentifier.Id,
        reviewId: ReviewIdentifier.Id
    ): CodeReviewDetailedInfo? {
        return decorator.decorate {
            getReviewDetailsResult(this@CodeReviewCompatProxy, project, reviewId)
        }
    }

    override suspend fun getMergeRequestFiles(
        source: LifetimeSource,
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier
    ): InitializedChannel<DiscussionEvent, DiscussionEventWithDiscussion> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)

            // The batchInfo, project and reviewId fields are always written. A null argument
            // leaves an empty object under the key rather than omitting it.
            val batchInfoContext = context.field("batchInfo")
            val batchInfoNode = ObjectNode(batchInfoContext.factory)
            val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.objectMapper)
            if (batchInfo != null) {
                writeBatchInfo(batchInfo, batchInfoBuilder, service.registry)
            }
            batchInfoContext.setter(batchInfoNode)

            val projectContext = context.field("project")
            val projectNode = ObjectNode(projectContext.factory)
            val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.objectMapper)
            if (project != null) {
                serializeProjectIdentifier(project, projectBuilder, service.registry)
            }
            projectContext.setter(projectNode)

            val reviewIdContext = context.field("reviewId")
            val reviewIdNode = ObjectNode(reviewIdContext.factory)
            val reviewIdBuilder = JsonBuilderContext(reviewIdNode, reviewIdContext.factory, reviewIdContext.objectMapper)
            if (reviewId != null) {
                serializeReviewIdentifier(reviewId, reviewIdBuilder, service.registry)
            }
            reviewIdContext.setter(reviewIdNode)
            val req = JsonObjectWrapper(node)

            // The per-service counter keeps each flux id unique, so two concurrent calls for the
            // same review get separate channels.
            val fluxId = FluxId<DiscussionEvent>("CodeReviewService::getMergeRequestFiles/${service.nextId()}")
            // The channel is opened before the request is sent, so the flux id named in the
            // request already has a receiver when the call goes out.
            val ch = openFluxChannel(fluxId, service, source) { mergeRequestFilesChannel(this@CodeReviewCompatProxy) }
            // The packet meta carries the flux id, so the server's response and later packets can
            // be matched to the channel opened above.
            val cb = PacketMeta(fluxId.id, 1)
            // The call suspends until the initial snapshot arrives. The channel keeps the events
            // that follow, and the pair is returned together.
            val fluxInitialVal: DiscussionEventWithDiscussion = service.callNotNull(
                "flux/CodeReviewService", "getMergeRequestFiles",
                req, false, cb
            ) { mergeRequestFilesInitial() }
            // This binds the flux to the caller's lifetime only after the initial value has
            // arrived.
            bindFluxLifetime(fluxId, service, source)
            InitializedChannel(ch, fluxInitialVal)
        }
    }

    override suspend fun alterReviewerSlot(
        user: ProfileIdentifier?,
        project: ProjectIdentifier?,
        reviewId: ReviewIdentifier?,
        slot: CodeReviewParticipantSlotBase?,
    ) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)

            val projectContext = context.field("project")
            val projectNode = ObjectNode(projectContext.factory)
            val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.objectMapper)
            if (project != null) {
                serializeProjectIdentifier(project, projectBuilder, service.registry)
            }
            projectContext.setter(projectNode)

            val reviewIdContext = context.field("reviewId")
            val reviewIdNode = ObjectNode(reviewIdContext.factory)
            val reviewIdBuilder = JsonBuilderContext(reviewIdNode, reviewIdContext.factory, reviewIdContext.objectMapper)
            if (reviewId != null) {
                serializeReviewIdentifier(reviewId, reviewIdBuilder, service.registry)
            }
            reviewIdContext.setter(reviewIdNode)

            // Unlike project, reviewId and slot, a null user omits the user key entirely instead
            // of writing an empty object.
            if (user != null) {
                val userContext = context.field("user")
                val userNode = ObjectNode(userContext.factory)
                val userBuilder = JsonBuilderContext(userNode, userContext.factory, userContext.objectMapper)
                // The simple class name is the subtype discriminator the receiver reads. Renaming
                // a ProfileIdentifier subclass changes the wire format.
                userBuilder.put("className", user::class.simpleName!!)
                // Me carries no data beyond className. Any other subtype also ends up with only
                // className written.
                when (user) {
                    is ProfileIdentifier.ExternalId -> userBuilder.put("externalId", user.externalId)
                    is ProfileIdentifier.Id -> userBuilder.put("id", user.id)
                    is ProfileIdentifier.Me -> Unit
                    is ProfileIdentifier.Username -> userBuilder.put("username", user.username)
                    else -> Unit
                }
                userContext.setter(userNode)
            }

            // A null slot is still sent as an empty object under the slot key.
            val slotContext = context.field("slot")
            val slotNode = ObjectNode(slotContext.factory)
            val slotBuilder = JsonBuilderContext(slotNode, slotContext.factory, slotContext.objectMapper)
            if (slot != null) {
                writeCodeReviewParticipantSlotBase(slot, slotBuilder, service.registry)
            }
            slotContext.setter(slotNode)
            val req = JsonObjectWrapper(node)

            service.call("CodeReviewService", "alterReviewerSlot", req, true)
        }
    }

    override suspend fun createCommitSetReview_DeprecatedHttp(): Ref? {
        return decorator.decorate {
            createCommitSetReviewResult(this@CodeReviewCompatProxy)
        }
    }

    override suspend fun startSafeMergeRequestHttp(project: ProjectIdentifier?, mergeRequestId: ReviewIdentifier?, mergeOptions: MergeSelectOptions?): List<circlet.client.api.MergeSelectResult> {
        val result: List<circlet.client.api.MergeSelectResult> = decorator.decorate {
            // The SafeMerge flag is checked inside the decorated block, before any request is
            // built, so a missing flag stops the call without contacting the service.
            requireApiFlag(CodeReviewService.Flags.SafeMerge, service)
            // Service and method names are passed as strings, so renaming either on the server
            // side breaks this call without a compile error.
            service.callNotNullDefaults("CodeReviewService", "startSafeMergeRequestHttp", buildJsonObjectWrapper {
                field("project") {
                    // A null argument still produces the "project" field, just with nothing
                    // written into it; the field name is always present.
                    if (project != null) serializeProjectIdentifier(project, this, service.serializationRegistry)
                }
                field("mergeRequestId") {
                    if (mergeRequestId != null) serializeReviewIdentifier(mergeRequestId, this, service.serializationRegistry)
                }
                field("mergeOptions") {
                    if (mergeOptions != null) writeMergeOptions(mergeOptions, this, service.serializationRegistry)
                }
            }, true, ::parseElement)
        }
        return result
    }

    /**
     * Same as the start call except that no merge options are sent.
     */
    override suspend fun stopSafeMergeRequestHttp(project: ProjectIdentifier?, mergeRequestId: ReviewIdentifier?): List<circlet.client.api.MergeSelectResult> {
        val result: List<circlet.client.api.MergeSelectResult> = decorator.decorate {
            requireApiFlag(CodeReviewService.Flags.SafeMerge, service)
            service.callNotNullDefaults("CodeReviewService", "stopSafeMergeRequestHttp", buildJsonObjectWrapper {
                field("project") {
                    if (project != null) serializeProjectIdentifier(project, this, service.serializationRegistry)
                }
                field("mergeRequestId") {
                    if (mergeRequestId != null) serializeReviewIdentifier(mergeRequestId, this, service.serializationRegistry)
                }
            }, true, ::parseElement)
        }
        return result
    }
}

/**
 * Every proxy built here shares the single decorator collection below.
 */
fun ApiService.codeReviewCompat(): CodeReviewCompat = CodeReviewCompatProxy(this, CodeReviewServiceApiDecorators)
