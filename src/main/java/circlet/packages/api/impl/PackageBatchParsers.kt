/*
 * Converts package API values to and from JSON. The parsers read objects built from required
 * fields and delegate lists and nested types to other parse functions. The writers put fields into
 * a JsonBuilderContext. Polymorphic values are chosen by a "className" text field, and the batch
 * parsers all follow one shape: a required "next", an optional "totalCount" and a required "data"
 * list. A required field that is missing fails at its `!!` with a NullPointerException rather than
 * producing a partial object.
 */
package circlet.packages.api.impl

import circlet.client.api.PermissionsRecipient
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.packages.PackageData
import circlet.client.api.packages.PackageVersionData
import circlet.client.api.packages.PackageVersionInfo
import circlet.client.api.packages.PackageVersionRef
import circlet.client.api.packages.PackagesPublishing
import circlet.client.api.packages.PublishingSource
import circlet.packages.api.ProjectPackageRepositoryConnectionsRecord
import circlet.packages.api.ProjectPackagesRecord
import circlet.packages.api.events.PackagesRepositoryClientEvent
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import runtime.batch.Batch
import runtime.json.JsonArray
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asJsonObject
import runtime.json.asText2
import runtime.json.elements
import runtime.json.getElement

/**
 * Returns null when "className" is absent or is neither "Profile" nor "Team", rather than failing
 * as parsePublishingSource does. Once a branch matches, its "profile" or "team" field is required.
 */
suspend fun parsePermissionsRecipient(element: JsonElement, context: CallContext): PermissionsRecipient? {
    val classNameStr = getElement("className", element.asJsonObject())?.asText2()
    return when (classNameStr) {
        "Profile" -> {
            // deserializeRef is given a fallback that deserializes the full object under the type
            // name "TD_MemberProfile". A null result from either step throws at `!!`.
            val profile = context.registry.deserializeRef<TD_MemberProfile>(getElement("profile", element.asJsonObject())!!, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asJsonObject(), c, "TD_MemberProfile")!! }!!
            PermissionsRecipient.Profile(profile)
        }
        "Team" -> {
            val team = context.registry.deserializeRef<TD_Team>(getElement("team", element.asJsonObject())!!, context) { el, c -> c.registry.deserialize<TD_Team>(el.asJsonObject(), c, "TD_Team")!! }!!
            PermissionsRecipient.Team(team)
        }
        else -> null
    }
}

/**
 * Fields are written in the order name, repository, tags, type, version. Only "tags" can be left
 * out; "type" is always emitted.
 */
fun writePackageVersionInfo(packageVersionInfo: PackageVersionInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val name = packageVersionInfo.name
    context.putString("name", name)
    val repository = packageVersionInfo.repository
    context.putString("repository", repository)
    val tags = packageVersionInfo.tags
    // A null tags list writes no "tags" key at all, while an empty list writes an empty array.
    // Readers can therefore tell the two apart.
    run {
        @Suppress("NAME_SHADOWING") val tags = tags
        if (tags != null) {
            JsonArrayBuilderContext(context.node.putArray("tags"), context.nodeFactory, context.mapper)
                .apply {
                    @Suppress("NAME_SHADOWING") val context = this
                    tags.forEach {
                        val item = it
                        context.addString(item)
                    }
                }
        }
    }
    val type = packageVersionInfo.type
    run {
        @Suppress("NAME_SHADOWING") val type = type
        // "type" is always written as an object; it stays empty when there is no type
        val typeValue = context.value("type")
        val typeNode = typeValue.nodeFactory.objectNode()
        JsonBuilderContext(typeNode, typeValue.nodeFactory, typeValue.mapper)
            .apply {
                @Suppress("NAME_SHADOWING") val context = this
                type?.let { serializePackageType(it, context, registry) }
            }
        // The node reaches the "type" value's callback only after serializePackageType has filled
        // it, so the field gets the completed object. With a null type it gets an empty object.
        typeValue.callback(typeNode)
    }
    val version = packageVersionInfo.version
    context.putString("version", version)
}

/**
 * A missing "key" field throws at `!!` instead of yielding an empty key.
 */
fun parseProjectKey(element: JsonElement): ProjectKey {
    val key = getElement("key", element.asJsonObject())!!.asText2()
    return ProjectKey(key)
}

fun writePackageVersionRef(packageVersionRef: PackageVersionRef, context: JsonBuilderContext) {
    val name = packageVersionRef.name
    context.putString("name", name)
    val version = packageVersionRef.version
    context.putString("version", version)
}

/**
 * The constructor takes (id, connections, arenaId), which is not the order the fields are read in.
 * A reordering here would silently swap the two strings.
 */
suspend fun parseProjectPackageRepositoryConnectionsRecord(element: JsonElement, context: CallContext): ProjectPackageRepositoryConnectionsRecord {
    val id = getElement("id", element.asJsonObject())!!.asText2()
    val arenaId = getElement("arenaId", element.asJsonObject())!!.asText2()
    val connections = parseListPackageRepositoryConnection(getElement("connections", element.asJsonObject())!!, context)
    return ProjectPackageRepositoryConnectionsRecord(id, connections , arenaId)
}

/**
 * Only "totalCount" may be absent. For example, {"next":"20","data":[]} gives Batch(null, "20",
 * emptyList), provided the list parser returns an empty list for an empty array.
 */
suspend fun parseBatchPackageData(element: JsonElement, context: CallContext): Batch<PackageData> {
    val next = getElement("next", element.asJsonObject())!!.asText2()
    val totalCount = getElement("totalCount", element.asJsonObject())?.asInt()
    val data = parseListPackageData(getElement("data", element.asJsonObject())!!, context)
    return Batch(totalCount, next, data)
}

/**
 * Same field order as the connections record: the constructor takes id, packages, then arenaId.
 */
suspend fun parseProjectPackagesRecord(element: JsonElement, context: CallContext): ProjectPackagesRecord {
    val id = getElement("id", element.asJsonObject())!!.asText2()
    val arenaId = getElement("arenaId", element.asJsonObject())!!.asText2()
    val packages = parseProjectPackageRepositoryRefs(getElement("packages", element.asJsonObject())!!, context)
    return ProjectPackagesRecord(id, packages , arenaId)
}

/**
 * Same batch shape as parseBatchPackageData; only the element parser differs.
 */
suspend fun parseBatchPackageVersionData(element: JsonElement, context: CallContext): Batch<PackageVersionData> {
    val next = getElement("next", element.asJsonObject())!!.asText2()
    val totalCount = getElement("totalCount", element.asJsonObject())?.asInt()
    val data = parseListPackageVersionData(getElement("data", element.asJsonObject())!!, context)
    return Batch(totalCount, next, data)
}

/**
 * Throws IllegalStateException both for a missing "className" and for any name other than
 * "Packages". A non-array "items" value fails at the `as JsonArray` cast.
 */
suspend fun parsePublishingSource(element: JsonElement, context: CallContext): PublishingSource {
    val classNameStr = getElement("className", element.asJsonObject())?.asText2()
    return when (classNameStr) {
        "Packages" -> {
            val items = (getElement("items", element.asJsonObject())!! as JsonArray).elements().map { parsePackageVersionRef(it) }
            PublishingSource.Packages(items)
        }
        null -> error("Class name is not found" )
        else -> error("Class name is not recognized" )
    }
}

/**
 * Same batch shape as the other batch parsers, with publishing entries as elements.
 */
suspend fun parseBatchPackagesPublishing(element: JsonElement, context: CallContext): Batch<PackagesPublishing> {
    val next = getElement("next", element.asJsonObject())!!.asText2()
    val totalCount = getElement("totalCount", element.asJsonObject())?.asInt()
    val data = parseListPackagesPublishing(getElement("data", element.asJsonObject())!!, context)
    return Batch(totalCount, next, data)
}

/**
 * The "state" field is required, and its value is delegated to parsePackagesPublishingState before
 * being wrapped in the event.
 */
suspend fun parsePublishingState(element: JsonElement): PackagesRepositoryClientEvent.PublishingState {
    val state = parsePackagesPublishingState(getElement("state", element.asJsonObject())!!)
    return PackagesRepositoryClientEvent.PublishingState(state)
}
