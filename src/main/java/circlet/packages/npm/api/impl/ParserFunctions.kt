/*
 * Converts npm registry data between JSON trees and API objects: one writer emits a principal, and
 * the readers rebuild principals, registry settings, dependency lists and full package version
 * details. Readers fetch each field by name with getElement and cast it to JsonValue, JsonObject
 * or JsonArray, so a required field that is absent throws at its !!, while an optional one becomes
 * null. Polymorphic values such as principal details, package type and metadata pass through the
 * CallContext registry. parsePrincipal is reused for single authors and for author lists, and it
 * reads the same "details" and "name" fields that writePrincipal emits.
 */
package circlet.packages.npm.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.PackageType
import circlet.client.api.packages.RetentionPolicyParams
import circlet.packages.npm.ES_NpmRegistrySettings
import circlet.packages.npm.NpmPackageDependency
import circlet.packages.npm.NpmPackageVersionDetails
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArray
import runtime.json.JsonArrayWrapper
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asJsonElement
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.getElement

/**
 * Writes "name" always and "details" only when the principal has details; the details object
 * carries a "className" entry followed by whatever fields the registry serializer adds.
 */
public fun writePrincipal(
    principal: CPrincipal,
    context: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    // A separate object node with its own builder context is filled here, so the registry writes
    // into the nested object rather than into the principal's own fields.
    principal.details?.let {
        val ctx = context.field("details")
        val node = ctx.nodeFactory.objectNode()
        val details = JsonBuilderContext(node, ctx.nodeFactory, ctx.mapper)
        // simpleName is null for anonymous classes, so such details would throw here.
        details.put("className", it::class.simpleName!!)
        registry.serialize(it, it::class, details)
        // The node is attached to "details" only after the registry has filled it.
        ctx.sink(node)
    }
    context.put("name", principal.name)
}
/**
 * "name" is required and must be a text value; "details" is optional, and a registry result of
 * null also yields a principal without details.
 */
public suspend fun parsePrincipal(parser: JsonElement, context: CallContext): CPrincipal {
    val principal = parser.asObject()
    val name = (getElement("name", principal)!! as JsonValue).asText()
    val details = getElement("details", principal)?.let { context.registry.tryDeserializeWithRegistry(it as JsonObject, context) as CPrincipalDetails? }
    return CPrincipal(name, details)
}
/**
 * At the top level each setting is optional and becomes null when absent; inside
 * "retentionPolicyParams" the two counts may be missing, but "retainDownloadedOnce" is required.
 */
public suspend fun parseNpmRegistrySettings(parser: JsonElement): ES_NpmRegistrySettings? {
    val retentionPolicyParams = getElement("retentionPolicyParams", parser.asObject())?.let { paramsElement ->
        val params = paramsElement as JsonObject
        RetentionPolicyParams(
            getElement("numberOfDaysToRetain", params)?.let { (it as JsonValue).asInt() },
            getElement("numberOfVersionsToRetain", params)?.let { (it as JsonValue).asInt() },
            (getElement("retainDownloadedOnce", params)!! as JsonValue).asBoolean()
        )
    }
    val immutablePackageVersions = getElement("immutablePackageVersions", parser.asObject())?.let { (it as JsonValue).asBoolean() }
    val checkVulnerabilities = getElement("checkVulnerabilities", parser as JsonObject)?.let { (it as JsonValue).asBoolean() }
    return ES_NpmRegistrySettings(retentionPolicyParams, immutablePackageVersions, checkVulnerabilities)
}
/**
 * Input that is not a JSON array gives null instead of throwing; an empty array gives an empty
 * list, and element order is kept.
 */
public suspend fun parsePrincipalList(arrayParser: JsonElement, context: CallContext): List<CPrincipal>? {
    val array = arrayParser as? JsonArray ?: return null
    // The wrapper's underlying node exposes size() and indexed access, which List(size) uses to
    // parse each element in order.
    val arrayNode = (array as JsonArrayWrapper).node
    return List(arrayNode.size()) { parsePrincipal(arrayNode[it].asJsonElement(), context) }
}

/**
 * Unlike parsePrincipalList, a non-array input throws a cast exception here. Each dependency needs
 * "name" and "version", while "type" may be absent.
 */
public suspend fun parseNpmPackageDependencyList(arrayParser: JsonElement, context: CallContext): List<NpmPackageDependency> {
    val arrayNode = ((arrayParser as JsonArray) as JsonArrayWrapper).node
    return List(arrayNode.size()) {
        val dependency = arrayNode[it].asJsonElement() as JsonObject
        NpmPackageDependency(
            (getElement("name", dependency)!! as JsonValue).asText(),
            (getElement("version", dependency)!! as JsonValue).asText(),
            getElement("type", dependency)?.let { type -> (type as JsonValue).asText() }
        )
    }
}

/**
 * Missing type, repository, name, version, created, downloads, pinned, diskSize, dependencies or
 * keywords throws; every other field becomes null when absent. "type" and "metadata" are rebuilt
 * through the registry.
 */
public suspend fun parseNpmPackageVersionDetails(parser: JsonElement, context: CallContext): NpmPackageVersionDetails? {
    return NpmPackageVersionDetails(
        type = context.registry.deserializeWithRegistry(getElement("type", parser.asObject())!! as JsonObject, context) as PackageType,
        repository = (getElement("repository", parser.asObject())!! as JsonValue).asText(),
        name = (getElement("name", parser as JsonObject)!! as JsonValue).asText(),
        version = (getElement("version", parser)!! as JsonValue).asText(),
        // a "tags" value that is not an array is read as no tags
        tags = getElement("tags", parser)?.let { tagsElement ->
            (tagsElement as? JsonArray)?.let { array ->
                val arrayNode = (array as JsonArrayWrapper).node
                // Each tag must be a text value; a nested object or array in the tag list fails
                // the cast.
                List(arrayNode.size()) { (arrayNode[it].asJsonElement() as JsonValue).asText() }
            }
        },
        created = (getElement("created", parser.asObject())!! as JsonValue).asLong(),
        accessed = getElement("accessed", parser)?.let { (it as JsonValue).asLong() },
        downloads = (getElement("downloads", parser)!! as JsonValue).asLong(),
        pinned = (getElement("pinned", parser)!! as JsonValue).asBoolean(),
        comment = getElement("comment", parser)?.let { (it as JsonValue).asText() },
        diskSize = (getElement("diskSize", parser)!! as JsonValue).asLong(),
        author = getElement("author", parser)?.let { parsePrincipal(it, context) },
        authors = getElement("authors", parser.asObject())?.let { parsePrincipalList(it, context) },
        // the origin subtype is chosen by its "className" field
        origin = getElement("origin", parser.asObject())?.let { originElement ->
            val origin = originElement as JsonObject
            // For example {"className":"Url","url":"x"} gives PackageOrigin.Url("x"), and a
            // "Build" origin may omit both name and url; a missing or unrecognised className makes
            // the origin null.
            when (getElement("className", origin)?.let { (it as JsonValue).asText() }) {
                "Build" -> PackageOrigin.Build(
                    getElement("name", origin)?.let { (it as JsonValue).asText() },
                    getElement("url", origin)?.let { (it as JsonValue).asText() }
                )
                "Url" -> PackageOrigin.Url((getElement("url", origin)!! as JsonValue).asText())
                else -> null
            }
        },
        metadata = getElement("metadata", parser.asObject())?.let { context.registry.tryDeserializeWithRegistry(it as JsonObject, context) as Map<String, String>? },
        description = getElement("description", parser.asObject())?.let { (it as JsonValue).asText() },
        dependencies = parseNpmPackageDependencyList(getElement("dependencies", parser)!!, context),
        keywords = ((getElement("keywords", parser.asObject())!! as JsonArray) as JsonArrayWrapper).node.let { arrayNode ->
            List(arrayNode.size()) { (arrayNode[it].asJsonElement() as JsonValue).asText() }
        },
        license = getElement("license", parser.asObject())?.let { (it as JsonValue).asText() },
        projectUrl = getElement("projectUrl", parser)?.let { (it as JsonValue).asText() },
        repositoryUrl = getElement("repositoryUrl", parser)?.let { (it as JsonValue).asText() },
        repositoryRevision = getElement("repositoryRevision", parser)?.let { (it as JsonValue).asText() },
        readme = getElement("readme", parser)?.let { (it as JsonValue).asText() },
        unityVersion = getElement("unityVersion", parser)?.let { (it as JsonValue).asText() },
    )
}
