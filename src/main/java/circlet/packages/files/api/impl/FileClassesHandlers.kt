/*
 * Converts the files module's three API classes between JSON and objects by type name.
 * deserializeFileClasses picks a parser for the name, and fileClassesSerializer, a lambda whose
 * receiver is the value, picks a writer. FileDetails and ES_FileRepositorySettings are read and
 * written over the same keys. Nested package types, principals and origins go through the
 * registry: deserialize when reading, serializePolymorphic when writing. Optional fields are left
 * out when null and read back as null when absent. A missing required key throws through !!, and
 * an unknown type name throws IllegalArgumentException in both directions.
 */
package circlet.packages.files.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.impl.serializePolymorphic
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.PackageType
import circlet.client.api.packages.RetentionPolicyParams
import circlet.packages.files.ES_FileRepositorySettings
import circlet.packages.files.FileDetails
import circlet.packages.files.FileType
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.fieldNames
import runtime.json.getElement

// The readers and writers of the files module's own API classes, the three names that
// ApiClassesDeserializer registers beside the client's batches.

internal suspend fun deserializeFileClasses(json: JsonElement, type: String, context: CallContext): Any = when (type) {
    "ES_FileRepositorySettings" -> parseFileRepositorySettings(json)
    "FileDetails" -> parseFileDetails(json, context)
    // "id" is required. Without it this branch throws instead of building a FileType.
    "FileType" -> FileType(getElement("id", json)!!.asValue().asText())
    else -> throw IllegalArgumentException("type $type is not registered")
}

/**
 * The receiver is cast to the class the type name gives, so a value that does not match its name
 * throws ClassCastException. Keys go into the context passed in, not into a new object.
 */
internal val fileClassesSerializer: Any.(JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit = { context, type, registry ->
    when (type) {
        "ES_FileRepositorySettings" -> {
            val value = this as ES_FileRepositorySettings
            // Both fields are written only when present; a reader treats a missing count as no limit.
            value.immutablePackageVersions?.let { context.putBoolean("immutablePackageVersions", it) }
            // retainDownloadedOnce is always written inside the nested object, because
            // parseFileRepositorySettings requires it with !!.
            value.retentionPolicyParams?.let { params ->
                context.putObject("retentionPolicyParams") {
                    // The two counts are left out when null, and the parser turns an absent key
                    // back into null.
                    params.numberOfDaysToRetain?.let { putInt("numberOfDaysToRetain", it) }
                    params.numberOfVersionsToRetain?.let { putInt("numberOfVersionsToRetain", it) }
                    putBoolean("retainDownloadedOnce", params.retainDownloadedOnce)
                }
            }
        }
        "FileDetails" -> serializeFileDetails(this as FileDetails, context, registry)
        "FileType" -> context.putString("id", (this as FileType).id)
        else -> throw IllegalArgumentException("type $type is not registered")
    }
}

/**
 * For example, {"immutablePackageVersions":true} gives null retentionPolicyParams and true
 * immutablePackageVersions. A retentionPolicyParams object without retainDownloadedOnce throws
 * NullPointerException.
 */
internal fun parseFileRepositorySettings(json: JsonElement): ES_FileRepositorySettings {
    val obj = json.asObject()
    return ES_FileRepositorySettings(
        retentionPolicyParams = getElement("retentionPolicyParams", obj)?.let { params ->
            RetentionPolicyParams(
                numberOfDaysToRetain = getElement("numberOfDaysToRetain", params)?.asInt(),
                numberOfVersionsToRetain = getElement("numberOfVersionsToRetain", params)?.asInt(),
                retainDownloadedOnce = getElement("retainDownloadedOnce", params)!!.asBoolean()
            )
        },
        immutablePackageVersions = getElement("immutablePackageVersions", obj)?.asBoolean()
    )
}

/**
 * The keys type, repository, name, created, downloads, diskSize and path are required; if one is
 * missing, !! throws NullPointerException. Input that is not a JSON object fails at the cast.
 */
internal suspend fun parseFileDetails(json: JsonElement, context: CallContext): FileDetails {
    val obj = json as JsonObject
    // Each metadata field becomes a map entry with its value read as text, so {"a":"1"} gives
    // mapOf("a" to "1"). authors must be a JSON array, and each of its elements an object.
    return FileDetails(
        type = getElement("type", obj)!!.let { context.registry.deserialize<PackageType>(it.asObject(), context, "PackageType")!! },
        repository = getElement("repository", obj)!!.asValue().asText(),
        name = getElement("name", obj)!!.asValue().asText(),
        created = getElement("created", obj)!!.asLong(),
        createdBy = getElement("createdBy", obj)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        lastModified = getElement("lastModified", obj)?.asLong(),
        downloads = getElement("downloads", obj)!!.asLong(),
        diskSize = getElement("diskSize", obj)!!.asLong(),
        authors = getElement("authors", obj)?.let { (it as JsonArray).elements().map { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! } },
        origin = getElement("origin", obj)?.let { context.registry.deserialize<PackageOrigin>(it.asObject(), context, "PackageOrigin")!! },
        description = getElement("description", obj)?.asValue()?.asText(),
        path = getElement("path", obj)!!.asValue().asText(),
        contentType = getElement("contentType", obj)?.asValue()?.asText(),
        metadata = getElement("metadata", obj)?.asObject()?.let { m -> m.fieldNames().associateWith { getElement(it, m)!!.asValue().asText() } }
    )
}

/**
 * Each optional field is written only when non-null, so parseFileDetails reads it back as null.
 * The required fields are always written.
 */
internal fun serializeFileDetails(value: FileDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("type") { serializePolymorphic(value.type, this, registry) }
    context.putString("repository", value.repository)
    context.putString("name", value.name)
    context.putLong("created", value.created)
    value.createdBy?.let { context.putObject("createdBy") { serializePolymorphic(it, this, registry) } }
    value.lastModified?.let { context.putLong("lastModified", it) }
    context.putLong("downloads", value.downloads)
    context.putLong("diskSize", value.diskSize)
    // An empty authors list writes an empty array, while a null list leaves the key out, so the
    // reader can tell the two apart.
    value.authors?.let { authors -> context.putArray("authors") { for (item in authors) addObject { serializePolymorphic(item, this, registry) } } }
    value.origin?.let { context.putObject("origin") { serializePolymorphic(it, this, registry) } }
    value.description?.let { context.putString("description", it) }
    context.putString("path", value.path)
    value.contentType?.let { context.putString("contentType", it) }
    // Each metadata entry becomes a string field of the nested object, written in the map's
    // iteration order.
    value.metadata?.let { metadata -> context.putObject("metadata") { for ((key, text) in metadata) putString(key, text) } }
}
