/*
 * Forwards CodeReviewCompat calls to the remote code review service, with each call run inside the
 * decorator collection's decorate block. The two single-reply methods send the project and review
 * identifiers as one JSON body and parse the reply into records. Discussion events follow a fixed
 * order: open a flux channel, make the initial call tagged with that flux id, then bind the flux
 * to the caller's lifetime. An ApiService extension builds the proxy with the shared decorator
 * object.
 */
package circlet.code.api.compat.impl

import circlet.code.api.impl.serializeReviewIdentifier
import circlet.client.api.impl.parseRecord
import circlet.client.api.impl.parseRecordList
import circlet.client.api.impl.parseRef
import circlet.client.api.impl.serializeBatchInfo
import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewDiscussionCounter
import circlet.code.api.CodeReviewRecord
import circlet.code.api.DiscussionEvent
import circlet.code.api.DiscussionEventWithDiscussion
import circlet.code.api.MergeRequestFiles
import circlet.code.api.RevisionsInReview
import circlet.code.api.TrackedBranchesInReview
import circlet.code.api.compat.CodeReviewCompat
import circlet.code.api.compat.CodeReviewDetailedInfo
import circlet.platform.api.CallContext
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.BatchInfo
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.buildJsonObjectWrapper
import runtime.json.getElement

/**
 * The init block runs once per instance, so each proxy built registers itself with the transport
 * again.
 */
class CodeReviewCompatProxy(val service: ApiService, val decorator: ApiDecoratorCollection) : CodeReviewCompat {
    init {
        // Announces this proxy and its API hash to the service transport
        service.transport.register("CodeReviewCompat", "d73fafc6fd888f511adce8addd33fa3383554e83")
    }

    @Deprecated("")
    override suspend fun getCodeReviewDetailedInfo(projectId: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): CodeReviewDetailedInfo? =
        decorator.decorate {
            // The remote method name is getReviewDetails, and parseCodeReviewDetailedInfo reads
            // its reply.
            service.call(SERVICE, "getReviewDetails", body(projectId, reviewId), true) { json, context ->
                parseCodeReviewDetailedInfo(json, context)
            }
        }

    @Deprecated("")
    override suspend fun getMergeRequestFiles(projectId: ProjectIdentifier, reviewId: ReviewIdentifier): MergeRequestFiles? =
        decorator.decorate {
            // This calls the remote method getMergeRequestStatus and reads the reply as one
            // MergeRequestFiles record.
            service.call(SERVICE, "getMergeRequestStatus", body(projectId, reviewId), true) { json, context ->
                parseRecord<MergeRequestFiles>(json, context, "MergeRequestFiles")
            }
        }

    /**
     * The channel is opened before the initial call, so no event sent right after the initial
     * files is lost; the flux is tied to [lifetime] once the initial files are in.
     */
    @Deprecated("")
    override suspend fun discussionEvents(
        lifetime: LifetimeSource,
        batchInfo: BatchInfo,
        projectId: ProjectIdentifier,
        reviewId: ReviewIdentifier
    ): InitializedChannel<out DiscussionEvent, DiscussionEventWithDiscussion>? = decorator.decorate {
        // The id joins the service name, the method name and a fresh service.nextId() value, so
        // each call gets its own flux id.
        val fluxId = FluxId<DiscussionEvent>("$SERVICE::getMergeRequestFiles/" + service.nextId())
        val channel = fluxId.openFluxChannel(service, lifetime) { packet ->
            val context = createCallContext(service)
            ParseResult(parseRecord<DiscussionEvent>(packet.json, context, "DiscussionEvent"), context, null)
        }
        // The initial request goes to the "flux/" endpoint, and PacketMeta carries the flux id,
        // which links its reply to the channel opened above. The body adds batchInfo to the same
        // two identifiers that body() sends.
        val initial = service.callNotNull("flux/$SERVICE", "getMergeRequestFiles", buildJsonObjectWrapper {
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, service.registry) }
            putObject("project") { serializeProjectIdentifier(projectId, this, service.registry) }
            putObject("reviewId") { serializeReviewIdentifier(reviewId, this, service.registry) }
        }, false, PacketMeta(fluxId.fluxId, 1)) { json, context ->
            parseRecord<DiscussionEventWithDiscussion>(json, context, "DiscussionEventWithDiscussion")
        }
        // Binding runs only after callNotNull returns, so if the initial call throws, the flux is
        // never bound to the lifetime.
        fluxId.bindFluxLifetime(service, lifetime)
        // The result pairs the open channel with the initial DiscussionEventWithDiscussion value.
        InitializedChannel(channel, initial)
    }

    /**
     * This builds the body shared by the two single-reply calls, with both identifiers serialized
     * through the service registry.
     */
    private fun body(projectId: ProjectIdentifier, reviewId: ReviewIdentifier): JsonObjectWrapper = buildJsonObjectWrapper {
        putObject("project") { serializeProjectIdentifier(projectId, this, service.registry) }
        putObject("reviewId") { serializeReviewIdentifier(reviewId, this, service.registry) }
    }

    private companion object {
        /**
         * This name is the call target, the suffix of the "flux/" endpoint, and the prefix of
         * every flux id.
         */
        const val SERVICE = "CodeReviewService"
    }
}

/**
 * The detailed info keeps only its commits and branches; the short info and discussion counter
 * refs are read but not kept.
 */
private suspend fun parseCodeReviewDetailedInfo(json: JsonElement, context: CallContext): CodeReviewDetailedInfo =
    CodeReviewDetailedInfo(
        parseRef<CodeReviewRecord>(getElement("shortInfo", json)!!, context, "CodeReviewRecord"),
        parseRecordList<RevisionsInReview>(getElement("commits", json)!!, context, "RevisionsInReview"),
        parseRef<CodeReviewDiscussionCounter>(getElement("discussionCounter", json)!!, context, "CodeReviewDiscussionCounter"),
        parseRecordList<TrackedBranchesInReview>(getElement("branches", json)!!, context, "TrackedBranchesInReview")
    )

/**
 * Every call makes a new proxy, and all of them share the CodeReviewServiceApiDecorators object.
 */
fun ApiService.codeReviewCompat(): CodeReviewCompat = CodeReviewCompatProxy(this, CodeReviewServiceApiDecorators)
