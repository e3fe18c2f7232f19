/*
 * Turns JSON trees into PyPI index settings and Python package version details, and writes a
 * principal back to JSON. Small private extensions read optional text and string-array keys and
 * return null when a key is absent. Required keys are asserted with !!, so a missing one throws
 * NullPointerException. A principal's details sit in a nested object that the call context's
 * registry deserializes, which is why the principal and version readers are suspend functions.
 */
package circlet.packages.pypi.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.RetentionPolicyParams
import circlet.packages.pypi.ES_PythonPackageIndexSettings
import circlet.packages.pypi.PythonChecksum
import circlet.packages.pypi.PythonPackageFile
import circlet.packages.pypi.PythonPackageUrl
import circlet.packages.pypi.PythonPackageVersionDetails
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.elements
import runtime.json.fieldNames
import runtime.json.getElement

// The readers and the principal writer that ApiClassesDeserializer calls; each reads the keys that
// its serializer branch writes.

internal fun serializePrincipal(principal: CPrincipal, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val details = principal.details
    // Details are written only when present, so on the way back parsePrincipal finds no "details"
    // key and yields null details.
    if (details != null) {
        context.putObject("details") {
            // The runtime simple class name is put into the nested details object next to the
            // fields that the registry writes for that details subclass.
            putString("className", details::class.simpleName!!)
            registry.serialize(details, details::class, this)
        }
    }
    // The name is always written because parsePrincipal asserts it with !! and would throw on a
    // principal without one.
    context.putString("name", principal.name)
}

/**
 * Rebuilds the principal from the keys serializePrincipal writes. "name" is required. A "details"
 * object, when present, is converted to an object and deserialized by the context registry as
 * CPrincipalDetails.
 */
private suspend fun parsePrincipal(element: JsonElement, context: CallContext): CPrincipal = CPrincipal(
    getElement("name", element)!!.asText(),
    getElement("details", element)?.let { context.registry.deserialize<CPrincipalDetails>(it.asObject(), context) }
)

/**
 * Null when the key is absent. A present value that is not a JSON array fails the cast with
 * ClassCastException, and each item is read as text.
 */
private fun JsonElement.strings(key: String): List<String>? =
    getElement(key, this)?.let { (it as JsonArray).elements().map { item -> item.asText() } }

/**
 * Null when the key is absent, otherwise the element's text.
 */
private fun JsonElement.text(key: String): String? = getElement(key, this)?.asText()

/**
 * A missing retentionPolicyParams object gives null params. Inside a present object the two
 * numeric limits may be absent, but retainDownloadedOnce is required and throws if missing.
 * immutablePackageVersions stays null when absent.
 */
internal fun JsonElement.deserializePythonPackageIndexSettings(): ES_PythonPackageIndexSettings = ES_PythonPackageIndexSettings(
    retentionPolicyParams = getElement("retentionPolicyParams", this)?.let { params ->
        RetentionPolicyParams(
            getElement("numberOfDaysToRetain", params)?.asInt(),
            getElement("numberOfVersionsToRetain", params)?.asInt(),
            getElement("retainDownloadedOnce", params)!!.asBoolean()
        )
    },
    immutablePackageVersions = getElement("immutablePackageVersions", this)?.asBoolean()
)

/**
 * Reads one version from a JSON object. The common package fields come first, then the PyPI ones;
 * principals and origin go through the registry, which makes this a suspend function.
 */
internal suspend fun JsonElement.deserializePythonPackageVersionDetails(context: CallContext): PythonPackageVersionDetails {
    val json = this
    // Nullable constructor parameters take absent keys as null, while !! marks required ones.
    // projectUrls and files are cast straight to JsonArray, so if either key is missing the null
    // fails the cast. The metadata reader skips the "className" key: {"className": "X", "k": "v"}
    // becomes {k=v}. A file's size comes from its "length" key and its upload time from "created".
    return PythonPackageVersionDetails(
        repository = text("repository")!!,
        name = text("name")!!,
        version = text("version")!!,
        tags = strings("tags"),
        created = getElement("created", json)!!.asLong(),
        accessed = getElement("accessed", json)?.asLong(),
        downloads = getElement("downloads", json)!!.asLong(),
        pinned = getElement("pinned", json)!!.asBoolean(),
        comment = text("comment"),
        diskSize = getElement("diskSize", json)!!.asLong(),
        author = getElement("author", json)?.let { parsePrincipal(it, context) },
        authors = getElement("authors", json)?.let { (it as JsonArray).elements().map { item -> parsePrincipal(item, context) } },
        origin = getElement("origin", json)?.let { context.registry.deserialize<PackageOrigin>(it.asObject(), context, "PackageOrigin") },
        metadata = getElement("metadata", json)?.asObject()?.let { m ->
            m.fieldNames().filter { it != "className" }.associateWith { getElement(it, m)!!.asText() }
        },
        notNormalizedName = text("notNormalizedName")!!,
        platform = text("platform"),
        summary = text("summary"),
        description = text("description"),
        descriptionContentType = text("descriptionContentType"),
        keywords = strings("keywords")!!,
        homePage = text("homePage"),
        authorFromPackageDetails = text("authorFromPackageDetails"),
        authorEmail = text("authorEmail"),
        maintainer = text("maintainer"),
        maintainerEmail = text("maintainerEmail"),
        license = text("license"),
        classifiers = strings("classifiers")!!,
        projectUrls = (getElement("projectUrls", json) as JsonArray).elements().map {
            // The JSON keys title and href fill the label and url of each project URL. Both are
            // required.
            PythonPackageUrl(label = it.text("title")!!, url = it.text("href")!!)
        },
        requiresDist = strings("requiresDist")!!,
        requiresPython = text("requiresPython"),
        files = (getElement("files", json) as JsonArray).elements().map { file ->
            PythonPackageFile(
                name = file.text("name")!!,
                size = getElement("length", file)!!.asLong(),
                uploaded = getElement("created", file)!!.asLong(),
                checksums = (getElement("checksums", file) as JsonArray).elements().map {
                    // Each checksum is an object with a required algorithm and value, passed in
                    // that order.
                    PythonChecksum(it.text("algorithm")!!, it.text("value")!!)
                }
            )
        }
    )
}
