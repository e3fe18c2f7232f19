/*
 * Resolves refs through the server's ref service and hands the results back to the coroutines
 * waiting on them. fetchResponse calls resolveRefs, pairs each returned record with the current
 * etag of its arena, deserializes them in the background and wraps them with the server's failure
 * list. applyResponses then merges every response chunk into two lookups, record path to record
 * and ref key to failure reason, and for each pending request splits its refs into found and
 * missing. It builds a failure entry for each missing ref and resumes the request's continuation
 * with the combined list, or with the exception if building it throws.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.recordPath
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.api.services.impl.createRefService
import circlet.platform.client.ArenasCache
import circlet.platform.client.KCircletClient
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.parseEtag
import circlet.platform.client.deserializeInBackground
import circlet.platform.client.serverRecordsDeserializer
import libraries.coroutines.extra.Lifetime
import runtime.json.getStringOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DefaultResolveStrategy(
    val lifetime: Lifetime,
    val client: KCircletClient,
    val arenasCache: ArenasCache,
    val config: ClientArenaConfig
) : ResolveStrategy {
    override suspend fun applyResponses(
        requests: List<ResolveRefsRequest>,
        responses: List<ResolveRefsResponse>
    ) {
        // Records are keyed by their record path so that refs can be matched through fullId; a
        // later chunk overwrites an earlier entry with the same path.
        val recordsLookup = responses.fold(mutableMapOf<String, ResolvedRecord>()) { map, chunk -> chunk.records.forEach { map[it.record.recordPath] = it }; map }
        // Chunks with a null failed list add nothing, and a null reason is stored as null, so the
        // later elvis still falls back to NoServerResponse.
        val failedLookup = responses.fold(mutableMapOf<String, ArenasFailureReason?>()) { map, chunk -> chunk.failed?.forEach { map[it.key] = it.reason }; map }

        requests.forEach { req ->
            try {
                val resolved = req.refs.mapNotNull { ref -> recordsLookup[ref.fullId] }

                // A ref counts as failed whenever no record came back for it, whether or not the
                // server listed it as failed.
                val failed = req.refs.filter { ref -> recordsLookup[ref.fullId] == null }

                val acceptedRecords = resolved.mapTo(mutableListOf(), ResolvedRecord::toOptionalValue)

                val failedRecords = mutableListOf<OptionalRecord<ResolvedRecord>>()
                if (req.acceptUnresolved) {
                    if (failed.isNotEmpty()) {
                        if (logger.isDebugEnabled) {
                            logger.debug("some refs are not found, first 3 are: ${failed.take(3)}")
                        }
                    }

                    // Here a failed entry carries no record value, only the arena id, the ref id
                    // and a reason.
                    failed.forEach { ref ->
                        val reason: ArenasFailureReason = failedLookup[ref.fullId] ?: ClientFailureReason.NoServerResponse("resolve")
                        failedRecords.add(OptionalRecord.Failed<ResolvedRecord>(ref.arenaId, ref.id, null, reason))
                    }
                } else {
                    if (failed.isNotEmpty()) {
                        if (logger.isWarnEnabled) {
                            logger.warn("refService call failed to resolve some refs, first 3 are: ${failed.take(3)}")
                        }
                    }
                    // Callers that do not accept unresolved refs get a tombstone record with each failure
                    failed.forEach { ref ->
                        val reason = failedLookup[ref.fullId]
                        // The reason passed to toTombstone may be null, while the entry itself
                        // always gets a non-null reason.
                        failedRecords.add(
                            OptionalRecord.Failed(
                                ref.arenaId,
                                ref.id,
                                toTombstone(client, arenasCache, ref, reason),
                                reason ?: ClientFailureReason.NoServerResponse("resolve")
                            )
                        )
                    }
                }

                // Failures are placed before resolved records, so the result does not keep the
                // order of req.refs.
                val total = failedRecords + acceptedRecords

                req.continuation.resume(total)
            } catch (ex: Throwable) {
                // Only this request's continuation gets the exception; the loop goes on to the
                // remaining requests.
                req.continuation.resumeWithException(ex)
            }
        }
    }

    override suspend fun fetchResponse(refs: List<Ref<*>>): ResolveRefsResponse {
        val service = createRefService(client.apiService)

        val response = service.resolveRefs(refs)

        // If the server repeats an arena id, associate keeps the last etag for it.
        val arenaIdToETag = response.currentEtags.associate { it.arenaId to parseEtag(it.currentEtag) }

        val payload = response
            .records
            .map { resolved ->
                resolved to arenaIdToETag.getValue(resolved.getStringOrNull("arenaId")!!)
            }

        val deserializationResult = deserializeInBackground(client.arenaManager, client.serializationRegistry, payload, serverRecordsDeserializer.value)

        // This strategy attaches no meta, so meta is always null here.
        return ResolveRefsResponse(deserializationResult.records, null, response.failed)
    }

}
