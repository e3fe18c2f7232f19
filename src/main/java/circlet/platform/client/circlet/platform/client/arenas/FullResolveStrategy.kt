/*
 * Resolves refs against the server in one batch and turns the answer into an entry per ref, each
 * either a found record or a failure. fetchResponse makes the server call and sends the arena list
 * from config along with it. It deserializes records from the queried arenas apart from records of
 * other arenas, and keeps that arena list in the response meta. applyResponses then sorts every
 * requested or nested ref that is still missing. It sends the refetchable ones to a fallback
 * resolve and turns the rest into Failed entries, some with tombstones. It notifies the arenas
 * that were touched and finally resumes each waiting request.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.recordPath
import circlet.platform.api.services.ArenaEtag
import circlet.platform.api.services.ResolveRefRequest
import circlet.platform.api.services.impl.createRefService
import circlet.platform.client.ArenasCache
import circlet.platform.client.KCircletClient
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.UpdateKind
import circlet.platform.client.deserializeAndAwait
import circlet.platform.client.deserializeInBackground
import circlet.platform.client.serverResolvedRecordDeserializer
import circlet.platform.client.arenas.Etag
import circlet.platform.client.arenas.findUnresolvedRefs
import circlet.platform.client.arenas.notifyModified
import circlet.platform.client.arenas.parseEtag

import kotlinx.coroutines.withContext

import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

import kotlin.coroutines.resume
import kotlin.coroutines.coroutineContext

import runtime.json.JsonObject

private val log: KLogger = KLoggers.logger("FullResolveStrategy")

/**
 * Resolves refs with the server in one batch, then checks that every requested and nested ref got a record;
 * refs that are still missing go through a fallback resolve, the rest become failed records or tombstones.
 */
internal class FullResolveStrategy(
    val lifetime: Lifetime,
    val client: KCircletClient,
    val arenas: ArenasCache,
    val config: ClientArenaConfig
) : ResolveStrategy {

    // Keeps the skipped arena ids so ensureAllResolved can mark nested refs in those arenas as
    // Skipped instead of Unresolved; it is absent when config returns null.
    data class FRResponseMeta(val skippedArenas: Set<String>? = null) : ResolveRefsResponseMeta

    // Refs sent to the fallback resolve get no entry in the map unless a nested tombstone added
    // them, so mapNotNull leaves them out of a request's resumed list.
    override suspend fun applyResponses(requests: List<ResolveRefsRequest>, responses: List<ResolveRefsResponse>) {
        val recordsWithOverlaps = ensureAllResolved(
            requests,
            responses,
        )
        val refsPerArena = recordsWithOverlaps.entries
            .groupBy({ it.key.arenaId }, { it.value })
        // Swaps each arena id for the arena object looked up from the cache, so notifyModified can
        // work per arena.
        val notifications = refsPerArena.mapKeys { (arenaId) ->
            arenas.lookupArena(arenaId, "full_resolve", false)
        }
        notifications.notifyModified(UpdateKind.REF_RESOLVED)

        // Notification runs before any continuation resumes, so a resumed caller runs only after
        // the arenas were told about the resolved refs.
        for (request in requests) {
            request.continuation.resume(
                request.refs.mapNotNull { recordsWithOverlaps[it] }
            )
        }
    }

    // Sends all refs in a single server call and sorts the returned records by whether their arena
    // appears among the refs' arenas.
    override suspend fun fetchResponse(refs: List<Ref<*>>): ResolveRefsResponse {
        val skippedArenas = config.skippedArenasInFullResolve(arenas.arenas.values)
        val refService = createRefService(client.apiService)
        val requests = refs.map { ref -> ResolveRefRequest(ref, true) }
        val serverResponses = refService.resolveArenas(requests, skippedArenas)

        // A set, so several refs to one arena count that arena once.
        val queriedArenas = mutableSetOf<String>()
        refs.forEach { queriedArenas.add(it.arenaId) }

        // records of the queried arenas are kept apart from records of other arenas
        val serializedRecordsForQueriedArena = mutableListOf<Pair<JsonObject, Etag>>()
        val serializedRecords = mutableListOf<Pair<JsonObject, Etag>>()
        for (response in serverResponses) {
            // A response with no records is skipped whole, etag included.
            if (response.records.isNotEmpty()) {
                // A response that carries records must carry a real arena etag; if it doesn't,
                // require throws and the whole fetch fails.
                require(response.arenaEtag != ArenaEtag.empty)
                // The etag is parsed once, and every record of that response is paired with it.
                val etag = parseEtag(response.arenaEtag.currentEtag)
                val records = response.records.map { it to etag }
                if (response.arenaEtag.arenaId in queriedArenas) {
                    serializedRecordsForQueriedArena.addAll(records)
                    continue
                }
                serializedRecords.addAll(records)
            }
        }
        // Queried-arena records go through the server-resolved deserializer; the records from all
        // other arenas are awaited through deserializeAndAwait.
        val deserializedForQueriedArena = deserializeInBackground(
            client.arenaManager,
            client.serializationRegistry,
            serializedRecordsForQueriedArena,
            serverResolvedRecordDeserializer
        ).records

        val deserialized = deserializeAndAwait(
            client.arenaManager,
            serializedRecords,
            client.serializationRegistry
        )

        // Records of other arenas come first in the list. The meta is set only when config gave
        // skipped arenas, and the failures from every server response are merged into one list.
        return ResolveRefsResponse(
            deserialized.records + deserializedForQueriedArena,
            skippedArenas?.let { FRResponseMeta(it.toSet()) },
            serverResponses.mapNotNull { r -> r.failed }.flatten()
        )
    }

    // Builds the final map from refs to optional records. Resolved refs become present records,
    // and refs with a server failure become Failed entries. Refetchable misses are left to the
    // fallback resolve, and the nested refs of required tombstones get tombstones of their own.
    private suspend fun ensureAllResolved(requests: List<ResolveRefsRequest>, responses: List<ResolveRefsResponse>): Map<Ref<*>, OptionalRecord<ResolvedRecord>> {
        val resolvableRefs = responses.flatMapTo(mutableListOf()) { it.records }
        // Keys are rebuilt from each record's id and arena id; if two records give the same key,
        // the later one wins.
        val resolved: Map<Ref<*>, ResolvedRecord> = resolvableRefs.associateBy { resolved -> Ref<ARecord>(resolved.record.id, resolved.record.arenaId) }
        val resolveFailures = responses.mapNotNull { it.failed }.flatten()
        // Failures are keyed by record id only, so the arena plays no part in matching a failure
        // to a ref.
        val resolveErrors = resolveFailures.associate { it.id to it.reason }

        // Requested refs that the responses did not resolve
        val notResolvedRefs: MutableMap<Ref<*>, FullResolveStrategy.UnresolvedStatus> = mutableMapOf()
        for (request in requests) {
            // For example, an acceptUnresolved request whose ref failed on the server gets
            // FailedOptional: a Failed entry with no tombstone.
            val status = if (request.acceptUnresolved) UnresolvedStatus.FailedOptional else UnresolvedStatus.FailedRequired
            notResolvedRefs.putAll(
                request.refs.mapNotNull { ref ->
                    ref.takeIf { it !in resolved }?.let {
                        // A missing ref with no server failure becomes Unresolved and goes to the
                        // fallback resolve.
                        if (resolveErrors.containsKey(ref.id))
                            ref to status
                        else
                            ref to UnresolvedStatus.Unresolved
                    }
                }
            )
        }
        // Nested refs of the returned records that were not resolved
        for (topLevelPayload in responses) {
            val skippedArenas = (topLevelPayload.meta as? FRResponseMeta)?.skippedArenas
            // This pass runs after the request pass, so a nested ref's status overwrites that
            // ref's status from a request; an optional failure that is also nested turns into
            // FailedRequired.
            notResolvedRefs.plusAssign(
                topLevelPayload.records
                    .mapNotNull { it.refs }
                    .flatten()
                    .mapNotNull { ref ->
                        ref.takeIf { it !in resolved }?.let {
                            when {
                                // A server failure wins over a skipped arena, and the skip check
                                // only applies when the meta is an FRResponseMeta.
                                resolveErrors.containsKey(ref.id) -> ref to UnresolvedStatus.FailedRequired
                                skippedArenas?.contains(ref.arenaId) == true -> ref to UnresolvedStatus.Skipped
                                else -> ref to UnresolvedStatus.Unresolved
                            }
                        }
                    }
            )
        }

        // Keeps only the Skipped and Unresolved refs.
        val notResolvedRefsList = notResolvedRefs.filterValues(UnresolvedStatus::refetchable).keys
        val fallbackResult = findUnresolvedRefs(arenas, notResolvedRefsList, "")
        if (fallbackResult.isNotEmpty()) {
            // The split into skipped and unresolved is used only for the debug log.
            val skipped = fallbackResult.filter { notResolvedRefs[it] == FullResolveStrategy.UnresolvedStatus.Skipped }
            val unresolved = fallbackResult.filter { notResolvedRefs[it] != FullResolveStrategy.UnresolvedStatus.Skipped }
            log.debug {
                val skippedPerArena = skipped.groupBy({ it.arenaId }, { it.id })
                    .map { (arenaId, ids) -> "$arenaId(${ids.size})}" }
                val unresolvedPerArena = unresolved.groupBy({ it.arenaId }, { it.id })
                    .map { (arenaId, ids) -> "$arenaId(${ids.size})}" }
                "Resolve fallback:\n\tskipped - $skippedPerArena\n\tunresolved - $unresolvedPerArena"
            }
            // Execute resolve in fallback scope
            withContext(coroutineContext + FullResolveContextElement()) {
                // Refs are rebuilt against the arena manager; the result is not read here, so
                // these refs get no entry in the returned map.
                client.arenaManager.resolveRefs(
                    fallbackResult.map { ref -> Ref<ARecord>(ref.id, ref.arenaId, client.arenaManager) },
                    false
                )
            }
        }

        val result: MutableMap<Ref<*>, OptionalRecord<ResolvedRecord>> = mutableMapOf()
        val serverTombstones = mutableListOf<ResolvedRecord>()
        for ((ref, rec) in resolved) {
            result[ref] = rec.toOptionalRecord()
        }

        // Covers FailedOptional and FailedRequired; only a required status builds a tombstone and
        // queues it for the nested walk.
        for ((ref, err) in notResolvedRefs.filterValues { !it.refetchable }) {
            // make an error record that also carries a cause error for diagnostics
            val errCause = resolveErrors[ref.id]
            val tomb = if (err.required) toTombstone(client, arenas, ref, errCause).also { serverTombstones += it } else null
            result[ref] = OptionalRecord.Failed(
                ref.arenaId,
                ref.id,
                tomb,
                errCause ?: ClientFailureReason.NoServerResponse("resolve")
            )
        }

        // Each tombstone's nested refs get their own tombstones, and all of them carry the path of
        // the top-level tombstone.
        if (serverTombstones.isNotEmpty()) {
            for (it in serverTombstones) {
                val refs = it.refs ?: continue

                addNestedTombstones(result, refs, ClientFailureReason.NestedRefInTombstone(it.record.recordPath()))
            }
        }

        return result
    }

    // Skipped and Unresolved share the same flags; the two differ only in how the fallback log
    // groups them.
    enum class UnresolvedStatus(
        // Refs that go through the fallback resolve
        val refetchable: Boolean,
        // Responses should contain tombstones for these refs
        val required: Boolean
    ) {
        FailedOptional(refetchable = false, required = false),
        FailedRequired(refetchable = false, required = true),
        Skipped(refetchable = true, required = true),
        Unresolved(refetchable = true, required = true)
    }

    // Skips refs already in the result or already found in a local arena. Each remaining ref is
    // put into the result before recursing into its own tombstone's refs, so a cycle of refs stops
    // once the map holds them.
    private fun addNestedTombstones(
        result: MutableMap<Ref<*>, OptionalRecord<ResolvedRecord>>,
        nestedRefs: Set<Ref<*>>,
        reason: ClientFailureReason.NestedRefInTombstone
    ) {
        nestedRefs.filterNot(result::containsKey).mapNotNullTo(mutableListOf()) {
            it.takeUnless { arenas.findArena(it.arenaId)?.findRecord(it, false) != null }
        }.forEach { ref ->
            val nestedTomb = toTombstone(client, arenas, ref, null)

            result[ref] = OptionalRecord.Failed(ref, nestedTomb, reason)

            nestedTomb.refs?.let { addNestedTombstones(
                result,
                it,
                reason
            ) }
        }
    }

}
