/*
 * Converts the platform's transport types to and from the runtime.json tree: call data, request
 * and response packets, server stats, arena updates, ref resolution results, tokens and failures.
 * Writers take a JsonBuilderContext and add fields by key, leaving out nullable fields that are
 * null. Readers cast the incoming JsonElement to JsonObject or JsonArray and look fields up with
 * getElement. Required fields go through !!, so a missing key throws, and optional ones go through
 * ?.let and come back null. Nested values pass to the matching smaller parser, and sealed types
 * are chosen by a "className" string.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.ARecord
import circlet.platform.api.AccessRecord
import circlet.platform.api.CallContext
import circlet.platform.api.CallData
import circlet.platform.api.DBQueryStat
import circlet.platform.api.ExternalAPICallStat
import circlet.platform.api.KDateTime
import circlet.platform.api.PacketMeta
import circlet.platform.api.RequestPacket
import circlet.platform.api.ResolveSequence
import circlet.platform.api.ResolveStatsJson
import circlet.platform.api.ResponsePacket
import circlet.platform.api.ServerStats
import circlet.platform.api.TransportServiceMessage
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenaEtag
import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.api.services.FailedRef
import circlet.platform.api.services.LoadArenaRequest
import circlet.platform.api.services.ResolveRefRequest
import circlet.platform.api.services.ResolveRefsResponse
import circlet.platform.api.services.ResolvedRecords

import runtime.FailureInfo
import runtime.ValidationError
import runtime.ValidationResult
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.toArray
import runtime.json.toList
import runtime.json.wrapNode

/**
 * Writes one CallData object. sequence, version, method, payload and service are always written.
 * meta, resolveStats, extra, serverStats and updates appear only when non-null, so parseCallData
 * reads them back as null. Keys must match the names parseCallData looks up.
 */
fun writeCallData(data: CallData, writer: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    writer.addLong("sequence", data.sequence)
    writer.addInt(data.version, "version")
    if (data.meta != null) {
        // The !! inside the lambda is safe only because of the null check above, since the lambda
        // reads the property again.
        writer.addObjectField("meta") { writePacketMeta(data.meta!!, this) }
    }
    writer.addString("method", data.method)
    // payload is written as is, and parseCallData casts it back to a JsonObject.
    writer.addJsonElement("payload", data.payload)
    // The resolveStats object is written inline rather than through a helper. Its keys "totalBatches",
    // "totalRefs" and "sequences" must stay in step with parseResolveStatsJson and
    // parseResolveSequence.
    if (data.resolveStats != null) {
        writer.addObjectField("resolveStats") {
            addInt(data.resolveStats!!.totalBatches, "totalBatches")
            addInt(data.resolveStats!!.totalRefs, "totalRefs")
            addArrayField("sequences") {
                // One object per ResolveSequence, holding its first and last sequence numbers and
                // its refs as plain strings. parseResolveSequence reads these three keys.
                for (each in data.resolveStats!!.sequences) {
                    addObject {
                        addLong("firstSeq", each.firstSeq)
                        addLong("lastSeq", each.lastSeq)
                        addArrayField("refs") {
                            for (ref in each.refs) {
                                addString(ref)
                            }
                        }
                    }
                }
            }
        }
    }
    if (data.extra != null) {
        writer.addJsonElement("extra", data.extra!!)
    }
    writer.addString("service", data.service)
    if (data.serverStats != null) {
        writer.addObjectField("serverStats") { writeServerStats(data.serverStats!!, this) }
    }
    // Each update goes through writeArenaUpdate as a bare object with no className. This is the
    // shape parseArenaUpdateArray and parseUpdate read in parseCallData.
    if (data.updates != null) {
        writer.addArrayField("updates") {
            for (each in data.updates!!) {
                addObject { writeArenaUpdate(each, this) }
            }
        }
    }
}

/**
 * id, path and payload are always written, and mac, meta and mid only when set. parseRequestPacket
 * reads the same keys and treats the last three as optional.
 */
fun writeRequestPacket(data: RequestPacket, writer: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    writer.addInt(data.id, "id")
    if (data.mac != null) {
        writer.addString("mac", data.mac!!)
    }
    if (data.meta != null) {
        writer.addObjectField("meta") { writePacketMeta(data.meta!!, this) }
    }
    if (data.mid != null) {
        writer.addString("mid", data.mid!!)
    }
    writer.addString("path", data.path)
    writer.addJsonElement("payload", data.payload)
}

/**
 * clientTime and concurrentCalls are left out when null. The two stat arrays are always written,
 * even when empty, which parseServerStats needs because it requires both keys.
 */
fun writeServerStats(data: ServerStats, writer: JsonBuilderContext) {
    if (data.clientTime != null) {
        writer.addLong("clientTime", data.clientTime!!)
    }
    if (data.concurrentCalls != null) {
        writer.addInt(data.concurrentCalls!!, "concurrentCalls")
    }
    writer.addArrayField("dbQueries") {
        for (each in data.dbQueries) {
            addObject {
                addString("query", each.query)
                addInt(each.durationMs, "durationMs")
                addString("source", each.source)
            }
        }
    }
    writer.addArrayField("externalCalls") {
        for (each in data.externalCalls) {
            addObject {
                addInt(each.callCount, "callCount")
                addString("endpoint", each.endpoint)
            }
        }
    }
    writer.addLong("limitsTokensRemaining", data.limitsTokensRemaining)
    writer.addString("requestPath", data.requestPath)
    writer.addJsonElement("requestPayload", data.requestPayload)
    writer.addInt(data.responseSize, "responseSize")
    writer.addInt(data.timeSpent, "timeSpent")
}

/**
 * Every field except clientTime and concurrentCalls is required, and a missing one fails on !!.
 * requestPayload is kept as the raw JsonElement. getElement is given reader or json
 * interchangeably, since both name the same object after the cast. Array elements are parsed in
 * their original order.
 */
suspend fun parseServerStats(reader: JsonElement, context: CallContext): ServerStats {
    val json = reader as JsonObject
    return ServerStats(
        requestPath = getElement("requestPath", json)!!.asText2(),
        requestPayload = getElement("requestPayload", json)!!,
        responseSize = getElement("responseSize", json)!!.asInt(),
        limitsTokensRemaining = getElement("limitsTokensRemaining", json)!!.asLong(),
        timeSpent = getElement("timeSpent", json)!!.asInt(),
        dbQueries = parseDBQueryStatArray(getElement("dbQueries", json)!!, context),
        externalCalls = parseExternalAPICallStatArray(getElement("externalCalls", json)!!, context),
        clientTime = getElement("clientTime", reader)?.asLong(),
        concurrentCalls = getElement("concurrentCalls", reader)?.asInt()
    )
}

/**
 * expires is nested as an object holding a single "value" string, which is the shape
 * parseKDateTime reads. refreshToken is left out when null, while logoutUrl is always written.
 */
fun writeTokenInfo(data: TokenInfo, writer: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    writer.addString("accessToken", data.accessToken)
    if (data.expires != null) {
        writer.addObjectField("expires") {
            addString("value", data.expires!!.value)
        }
    }
    writer.addString("logoutUrl", data.logoutUrl)
    if (data.refreshToken != null) {
        writer.addString("refreshToken", data.refreshToken!!)
    }
}

/**
 * exceptArchived is written only when set, while arenaId, etag and loadFully are always present.
 */
fun writeLoadArenaRequest(data: LoadArenaRequest, writer: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    writer.addString("arenaId", data.arenaId)
    writer.addString("etag", data.etag)
    if (data.exceptArchived != null) {
        writer.addBoolean(data.exceptArchived!!, "exceptArchived")
    }
    writer.addBoolean(data.loadFully, "loadFully")
}

/**
 * accessToken and logoutUrl are required. expires and refreshToken become null when absent.
 * Example: {"accessToken":"a","logoutUrl":"u"} gives a TokenInfo with both optional fields null.
 */
suspend fun parseTokenInfo(reader: JsonElement): TokenInfo {
    val json = reader as JsonObject
    return TokenInfo(
        accessToken = getElement("accessToken", json)!!.asText2(),
        expires = getElement("expires", json)?.let { parseKDateTime(it) },
        refreshToken = getElement("refreshToken", reader)?.asText2(),
        logoutUrl = getElement("logoutUrl", json)!!.asText2()
    )
}

/**
 * The subtype is picked from the "className" string. A missing or unknown name throws
 * IllegalStateException through error().
 */
fun parseTransportServiceMessage(reader: JsonElement): TransportServiceMessage? {
    val fields = reader as JsonObject
    val fieldName = getElement("className", fields)?.asText2()
    return when(fieldName) {
        "DatabaseReadOnlyToggle" -> {
            // The JSON key is "readOnly" while the property is enabled, so a rename on either side
            // must keep this mapping.
            val value2 = getElement("readOnly", fields)!!.asBoolean()
            TransportServiceMessage.DatabaseReadOnlyToggle(
                enabled = value2
            )
        }
        "TransportOutdated" -> {
            val value2 = getElement("service", fields)!!.asText2()
            TransportServiceMessage.TransportOutdated(
                service = value2
            )
        }
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

/**
 * time is required and read as a KDateTime object, not a bare string. address is required and
 * userAgent is optional.
 */
suspend fun parseAccessRecord(reader: JsonElement): AccessRecord {
    val json = reader as JsonObject
    return AccessRecord(
        time = parseKDateTime(getElement("time", json)!!),
        address = getElement("address", json)!!.asText2(),
        userAgent = getElement("userAgent", reader)?.asText2()
    )
}

/**
 * Each element is read by parseUpdate as a plain update object without a className. The result
 * keeps the array's order.
 */
suspend fun parseArenaUpdateArray(reader: JsonElement, context: CallContext): Array<ArenaResponse.Update> {
    return (reader as JsonArray).toArray {
        parseUpdate(it)
    }
}

/**
 * All four fields are required. records stays a list of raw JsonObjects rather than typed records.
 */
suspend fun parseUpdate(reader: JsonElement): ArenaResponse.Update {
    val json = reader as JsonObject
    return ArenaResponse.Update(
        arenaId = getElement("arenaId", json)!!.asText2(),
        etag = getElement("etag", json)!!.asText2(),
        records = parseJsonObjectList(getElement("records", json)!!),
        full = getElement("full", json)!!.asBoolean()
    )
}

/**
 * Every field is optional, so an empty object gives a FailureInfo with all six fields null.
 * validationError is the only one parsed into a nested type, a ValidationResult.
 */
suspend fun parseFailureInfo(reader: JsonElement, context: CallContext): FailureInfo {
    val json = reader as JsonObject
    return FailureInfo(
        authenticationError = getElement("authenticationError", json)?.asText2(),
        securityError = getElement("securityError", json)?.asText2(),
        validationError = getElement("validationError", json)?.let { parseValidationResult(it, context) },
        requestError = getElement("requestError", reader)?.asText2(),
        transportError = getElement("transportError", json)?.asText2(),
        notFoundError = getElement("notFoundError", json)?.asText2()
    )
}

/**
 * Reads the entry shape that writeServerStats writes under "externalCalls", and both keys are
 * required.
 */
fun parseExternalAPICallStat(reader: JsonElement, context: CallContext): ExternalAPICallStat {
    val json = reader as JsonObject
    return ExternalAPICallStat(
        callCount = getElement("callCount", json)!!.asInt(),
        endpoint = getElement("endpoint", json)!!.asText2()
    )
}

/**
 * errors must be present, though it may be an empty array, which gives an empty result list.
 */
suspend fun parseValidationResult(reader: JsonElement, context: CallContext): ValidationResult {
    val json = reader as JsonObject
    return ValidationResult(
        errors = getElement("errors", json)!!.let {
            parseValidationErrorArray(it, context)
        }
    )
}

/**
 * Only the "value" string is read. This function does not check the text's format.
 */
fun parseKDateTime(reader: JsonElement): KDateTime {
    val json = reader as JsonObject
    return KDateTime(
        value = getElement("value", json)!!.asText2()
    )
}

/**
 * Elements must all be objects, and they are parsed in array order by parseDBQueryStat.
 */
suspend fun parseDBQueryStatArray(data: JsonElement, context: CallContext): Array<DBQueryStat> {
    val data1 = data as JsonArray
    return data1.toArray{
        parseDBQueryStat(it, context)
    }
}

/**
 * full is always written, and records are added as raw objects in list order. The keys match what
 * parseUpdate requires.
 */
fun writeArenaUpdate(data: ArenaResponse.Update, writer: JsonBuilderContext) {
    writer.addString("arenaId", data.arenaId)
    writer.addString("etag", data.etag)
    writer.addBoolean(data.full, "full")
    writer.addArrayField("records") {
        for (each in data.records) {
            addJsonObject(each)
        }
    }
}

/**
 * The safe cast means a non-array element gives null instead of throwing. Inside an array, every
 * element must still be an object.
 */
suspend fun parseFailedRefList(reader: JsonElement, context: CallContext): List<FailedRef>? {
    return (reader as? JsonArray)?.toList {
        parseFailedRef(it, context)
    }
}

/**
 * Both arenaId and currentEtag are required.
 */
fun parseArenaEtag(reader: JsonElement): ArenaEtag {
    val json = reader as JsonObject
    return ArenaEtag(
        arenaId = getElement("arenaId", json)!!.asText2(),
        currentEtag = getElement("currentEtag", json)!!.asText2()
    )
}

/**
 * "Failed" needs arenaId and takes an optional reason. "TooManyUpdates" needs arenaId and
 * actualEtag. "Update" reads the same four required keys as parseUpdate.
 */
suspend fun parseArenaResponse(reader: JsonElement, context: CallContext): ArenaResponse {
    val fields = reader as JsonObject
    val fieldName = getElement("className", fields)?.asText2()
    return when(fieldName) {
        "Failed" -> {
            val value2 = getElement("arenaId", fields)!!.asText2()
            val value3 = getElement("reason", fields)?.let {
                // reason must be a JSON object or the cast throws. A null result from the registry
                // stays null through the nullable cast.
                context.registry.tryDeserializeWithRegistry(it as JsonObject, context) as ArenasFailureReason? }
            ArenaResponse.Failed(
                arenaId = value2,
                reason = value3
            )
        }
        "TooManyUpdates" -> {
            val value2 = getElement("arenaId", fields)!!.asText2()
            val value3 = getElement("actualEtag", fields)!!.asText2()
            ArenaResponse.TooManyUpdates(
                arenaId = value2,
                actualEtag = value3
            )
        }
        "Update" -> {
            val value2 = getElement("arenaId", fields)!!.asText2()
            val value3 = getElement("etag", fields)!!.asText2()
            val value4 = getElement("records", fields)!!.let {
                parseJsonObjectList(it)
            }
            val value5 = getElement("full", fields)!!.asBoolean()
            ArenaResponse.Update(
                arenaId = value2,
                etag = value3,
                records = value4,
                full = value5
            )
        }
        // An absent className and an unrecognized one both throw IllegalStateException, and the
        // two messages tell the cases apart.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

/**
 * Every element must carry a className that parseArenaResponse knows, or the whole list fails.
 */
suspend fun parseArenaResponseList(reader: JsonElement, context: CallContext): List<ArenaResponse> {
    val reader1 = reader as JsonArray
    return reader1.toList {
        parseArenaResponse(it, context)
    }
}

/**
 * query, durationMs and source are all required, matching the entries writeServerStats writes
 * under "dbQueries".
 */
suspend fun parseDBQueryStat(reader: JsonElement, context: CallContext): DBQueryStat {
    return (reader as JsonObject).let { json ->
        DBQueryStat(
            query = getElement("query", json)!!.asText2(),
            durationMs = getElement("durationMs", json)!!.asInt(),
            source = getElement("source", json)!!.asText2()
        )
    }
}

/**
 * name and tags are each written only when set. fluxId and fluxPacketsAhead are written as a pair,
 * so when fluxId is non-null, fluxPacketsAhead must be non-null too or the !! throws.
 */
fun writePacketMeta(data: PacketMeta, writer: JsonBuilderContext) {
    if (data.name != null) {
        writer.addString("name", data.name!!)
    }
    if (data.tags != null) {
        writer.addArrayField("tags") {
            for (each in data.tags!!) {
                addString(each)
            }
        }
    }
    if (data.fluxId != null) {
        writer.addString("fluxId", data.fluxId!!)
        writer.addInt("fluxPacketsAhead", data.fluxPacketsAhead!!)
    }
}

/**
 * Two shapes. If fluxId is present, the two-argument constructor builds the flux form, name and
 * tags are ignored, and a missing fluxPacketsAhead defaults to 0. Otherwise name and tags are
 * read, both optional. Example: {"fluxId":"f"} gives fluxId f with 0 packets ahead, and
 * {"name":"n","tags":["a"]} gives name n with tags [a].
 */
suspend fun parsePacketMeta(reader: JsonElement): PacketMeta {
    val json = reader as JsonObject
    val fluxId = getElement("fluxId", json)?.asText2()
    if (fluxId != null) {
        return PacketMeta(fluxId, getElement("fluxPacketsAhead", json)?.asInt() ?: 0)
    }
    return PacketMeta(
        name = getElement("name", reader)?.asText2(),
        tags = getElement("tags", json)?.let { parseStringArray(it) }
    )
}

/**
 * sequence, version, service, method and payload are required, and payload must be a JSON object
 * or the cast throws. meta, resolveStats, serverStats and updates go through their own parsers
 * when present. extra is kept as a raw element.
 */
suspend fun parseCallData(reader: JsonElement, context: CallContext): CallData {
    val json = reader as JsonObject
    return CallData(
        sequence = getElement("sequence", json)!!.asLong(),
        version = getElement("version", json)!!.asInt(),
        service  = getElement("service", json)!!.asText2(),
        method    = getElement("method", json)!!.asText2(),
        payload   = getElement("payload", json)!! as JsonObject,
        meta = getElement("meta", json)?.let { parsePacketMeta(it) },
        resolveStats = getElement("resolveStats", reader)?.let { parseResolveStatsJson(it, context) },
        serverStats = getElement("serverStats", reader)?.let { parseServerStats(it, context) },
        extra = getElement("extra", reader),
        updates = getElement("updates", json)?.let { parseArenaUpdateArray(it, context) }
    )
}

/**
 * arenaId and id are required. reason is optional, must be an object when present, and goes
 * through the registry like the reason in parseArenaResponse.
 */
suspend fun parseFailedRef(reader: JsonElement, context: CallContext): FailedRef {
    val json = reader as JsonObject
    return FailedRef(
        arenaId = getElement("arenaId", json)!!.asText2(),
        id = getElement("id", json)!!.asText2(),
        reason = getElement("reason", json)?.let {
           context.registry.tryDeserializeWithRegistry(it as JsonObject, context) as ArenasFailureReason? }
    )
}

/**
 * All three keys are required, the same ones writeCallData writes inline.
 */
suspend fun parseResolveStatsJson(reader: JsonElement, context: CallContext): ResolveStatsJson {
    val json = reader as JsonObject
    return ResolveStatsJson(
        totalRefs = getElement("totalRefs", json)!!.asInt(),
        totalBatches = getElement("totalBatches", json)!!.asInt(),
        sequences = parseResolveSequenceArray(getElement("sequences", json)!!, context)
    )
}

/**
 * Every element is read with asText2, so the array is expected to hold strings. Order is kept.
 */
fun parseStringArray(reader: JsonElement): Array<String> {
    val reader1 = reader as JsonArray
    return reader1.toArray {
        it.asText2()
    }
}

/**
 * Counterpart of writeRequestPacket. id, path and payload are required, payload stays a raw
 * element, and meta, mid and mac are optional.
 */
suspend fun parseRequestPacket(reader: JsonElement): RequestPacket {
    val json = reader as JsonObject
    return RequestPacket(
        id = getElement("id", json)!!.asInt(),
        path = getElement("path", json)!!.asText2(),
        payload = getElement("payload", json)!!,
        meta = getElement("meta", json)?.let { parsePacketMeta(it) },
        mid = getElement("mid", reader)?.asText2(),
        mac = getElement("mac", reader)?.asText2()
    )
}

/**
 * id, path and payload are required; a payload may be the JSON value null (a call's null result),
 * which is kept, as getElement would drop it. All the other fields are optional, and epoch is read
 * as a Long when it is present.
 */
suspend fun parseResponsePacket(reader: JsonElement, context: CallContext): ResponsePacket {
    // The cast to JsonObjectWrapper exposes the underlying node, so any other JsonObject
    // implementation throws ClassCastException. An absent payload key fails on !!. failure, stats,
    // updates, extraRefs and epoch go through their parsers only when present.
    val json = reader as JsonObject
    return ResponsePacket(
        id = getElement("id", json)!!.asInt(),
        path = getElement("path", json)!!.asText2(),
        payload = wrapNode((json as JsonObjectWrapper).node.get("payload")!!),
        meta = getElement("meta", json)?.let { parsePacketMeta(it) },
        failure = getElement("failure", reader)?.let { parseFailureInfo(it, context) },
        stats = getElement("stats", reader)?.let { parseServerStats(it, context) },
        updates = getElement("updates", reader)?.let { parseArenaUpdateArray(it, context) },
        extraRefs = getElement("extraRefs", reader)?.let { parseStringArray(it) },
        epoch = getElement("epoch",reader)?.asLong()
    )
}

/**
 * Each element goes through parseValidationError in array order.
 */
suspend fun parseValidationErrorArray(reader: JsonElement, context: CallContext): Array<ValidationError> {
    val reader1 = reader as JsonArray
    return reader1.toArray {
        parseValidationError(it, context)
    }
}

/**
 * Each element must be an object with callCount and endpoint.
 */
suspend fun parseExternalAPICallStatArray(reader: JsonElement, context: CallContext): Array<ExternalAPICallStat> {
    val reader1 = reader as JsonArray
    return reader1.toArray {
        parseExternalAPICallStat(it, context)
    }
}

/**
 * message is required, while parameter may be absent and then is null.
 */
suspend fun parseValidationError(reader: JsonElement, context: CallContext): ValidationError {
    val json = reader as JsonObject
    return ValidationError(
        message = getElement("message", json)!!.asText2(),
        parameter = getElement("parameter", json)?.asText2()
    )
}

/**
 * firstSeq and lastSeq are required longs. refs must be an array whose elements are read as text
 * into a List. These are the entries writeCallData writes under "sequences".
 */
suspend fun parseResolveSequence(reader: JsonElement): ResolveSequence {
    val json = reader as JsonObject
    return ResolveSequence(
        firstSeq = getElement("firstSeq", json)!!.asLong(),
        lastSeq = getElement("lastSeq", json)!!.asLong(),
        refs = (getElement("refs", json)!! as JsonArray).toList {
            it.asText2()
        }
    )
}

/**
 * Elements are parsed in order by parseResolveSequence, which needs no context.
 */
suspend fun parseResolveSequenceArray(reader: JsonElement, context: CallContext): Array<ResolveSequence> {
    val reader1 = reader as JsonArray
    return reader1.toArray {
        parseResolveSequence(it)
    }
}

/**
 * The parameter reader is shadowed by its JsonObject cast. ref is required, and the registry's
 * result must be non-null or the outer !! throws. The inner !! throws if deserialize returns null
 * for an inlined record. fullResolve is optional and null when absent.
 */
suspend fun parseResolveRefRequest(reader: JsonElement, context: CallContext): ResolveRefRequest {
    val reader = reader as JsonObject
    return ResolveRefRequest(
        ref = run {
            val refJson = getElement("ref", reader)!!
            // The "ref" element is handed to the registry as raw JSON; an inlined record is read
            // by the deserializer registered for its class name.
            context.registry.deserializeRef(refJson, context) { el, ctx ->
                ctx.registry.deserialize<ARecord>(el as JsonObject, ctx)!!
            }!!
        },
        fullResolve = getElement("fullResolve", reader)?.asBoolean()
    )
}

/**
 * Every element passes through asObject. The list keeps the array's order.
 */
fun parseJsonObjectList(reader: JsonElement): List<JsonObject> {
    val reader1 = reader as JsonArray
    return reader1.toList {
        it.asObject()
    }
}

/**
 * records and arenaEtag are required. failed is optional and is also null when it is present but
 * not an array, because parseFailedRefList uses a safe cast.
 */
suspend fun parseResolveRefsResponse(reader: JsonElement, context: CallContext): ResolveRefsResponse {
    val json = reader as JsonObject
    return ResolveRefsResponse(
        records = parseJsonObjectList(getElement("records", json)!!),
        arenaEtag = parseArenaEtag(getElement("arenaEtag", json)!!),
        failed = getElement("failed", reader)?.let { parseFailedRefList(it, context) }
    )
}

/**
 * Same shape as parseResolveRefsResponse, except the etags come as the required list
 * "currentEtags" rather than a single object.
 */
suspend fun parseResolvedRecords(reader: JsonElement, context: CallContext): ResolvedRecords {
    val json = reader as JsonObject
    return ResolvedRecords(
        records = parseJsonObjectList(getElement("records", json)!!),
        currentEtags = parseArenaEtagList(getElement("currentEtags", json)!!, context),
        failed = getElement("failed", reader)?.let { parseFailedRefList(it, context) }
    )
}

/**
 * Each element must be an object with both arenaId and currentEtag.
 */
suspend fun parseArenaEtagList(reader: JsonElement, context: CallContext): List<ArenaEtag> {
    val reader1 = reader as JsonArray
    return reader1.toList {
        parseArenaEtag(it)
    }
}

/**
 * Any element missing records or arenaEtag makes the whole list fail.
 */
suspend fun parseResolveRefsResponseList(reader: JsonElement, context: CallContext): List<ResolveRefsResponse> {
    val reader1 = reader as JsonArray
    return reader1.toList {
        parseResolveRefsResponse(it, context)
    }
}
