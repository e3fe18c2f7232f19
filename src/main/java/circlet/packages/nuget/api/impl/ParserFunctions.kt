/*
 * Converts JSON trees into NuGet package objects (principals, feed settings, dependencies and
 * package version details) and writes principals and dependencies back as JSON.
 * parseNuGetPackageVersionDetails is the widest reader and hands its nested parts to
 * parsePrincipal, parsePrincipalList and parseNuGetDependencyList. Required keys are read with
 * `!!`, so a missing one throws NullPointerException, while optional keys become null. Principal
 * details, the package type and the metadata map go through the call context's serialization
 * registry. The origin subtype is picked by hand from its className. The writers emit the same
 * keys the readers look up.
 */
package circlet.packages.nuget.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.PackageType
import circlet.client.api.packages.RetentionPolicyParams
import circlet.packages.nuget.ES_NuGetFeedSettings
import circlet.packages.nuget.NuGetDependency
import circlet.packages.nuget.NuGetPackageVersionDetails
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonArrayWrapper
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asJsonElement
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.getElement

/**
 * "name" is required and "details" is optional; details are built by the registry and cast to
 * CPrincipalDetails?, so a registry result of any other type fails the cast.
 */
internal suspend fun parsePrincipal(element: JsonElement, context: CallContext): CPrincipal {
    val objectNode: JsonObject = element.asObject()
    val name = getElement("name", objectNode)!!.asText()
    val details = getElement("details", objectNode)?.let { context.registry.tryDeserializeWithRegistry(it.asObject(), context) as CPrincipalDetails? }

    return CPrincipal(name, details)
}

/**
 * Only retainDownloadedOnce is required, and only inside a present retention object;
 * {"checkVulnerabilities": true} gives null retention params, null immutablePackageVersions and
 * true for checkVulnerabilities.
 */
internal suspend fun parseFeedSettings(element: JsonElement): circlet.packages.nuget.ES_NuGetFeedSettings {
    val objectNode: JsonObject = element.asObject()
    val retentionPolicyParams = getElement("retentionPolicyParams", objectNode)?.let {
        val retentionParams = it.asObject()
        val numberOfDaysToRetain = getElement("numberOfDaysToRetain", retentionParams)?.asInt()
        val numberOfVersionsToRetain = getElement("numberOfVersionsToRetain", retentionParams)?.asInt()
        // {"retentionPolicyParams": {"numberOfDaysToRetain": 30}} throws here because the flag is
        // missing.
        val retainDownloadedOnce = getElement("retainDownloadedOnce", retentionParams)!!.asBoolean()
        RetentionPolicyParams(numberOfDaysToRetain, numberOfVersionsToRetain, retainDownloadedOnce)
    }
    val immutablePackageVersions =
        getElement("immutablePackageVersions", objectNode)?.asBoolean()
    val checkVulnerabilities = getElement("checkVulnerabilities", objectNode)?.asBoolean()
    return circlet.packages.nuget.ES_NuGetFeedSettings(retentionPolicyParams, immutablePackageVersions, checkVulnerabilities)
}

/**
 * "details" is written only when non-null; the readers look fields up by key, so writing "name"
 * last does not matter to parsePrincipal.
 */
internal fun writePrincipal(principal: CPrincipal, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val details = principal.details
    if (details != null) {
        // Details are written as a nested object tagged with their class name.
        context.field("details").obj {
            // simpleName is null for anonymous classes, so such details would throw here.
            put("className", details::class.simpleName!!)
            registry.serialize(details, details::class, this)
        }
    }

    context.put("name", principal.name)
}

/**
 * Returns null instead of throwing when the element is not a JsonArrayWrapper; items are parsed in
 * array order.
 */
internal suspend fun parsePrincipalList(element: JsonElement, context: CallContext): List<CPrincipal>? {
    return (element as? JsonArrayWrapper)?.node?.let { arrayNode ->
        (0 until arrayNode.size()).map { parsePrincipal(arrayNode[it].asJsonElement(), context) }
    }
}

internal suspend fun parseNuGetDependencyList(element: JsonElement, context: CallContext): List<NuGetDependency> {
    // Here a non-array element fails the cast with ClassCastException, unlike parsePrincipalList.
    val arrayNode = (element as JsonArrayWrapper).node
    return (0 until arrayNode.size()).map { parseNuGetDependency(arrayNode[it].asJsonElement()) }
}

/**
 * targetFramework may be absent; id and range must be present.
 */
internal fun parseNuGetDependency(element: JsonElement): NuGetDependency {
    val objectNode: JsonObject = element.asObject()
    val targetFramework = getElement("targetFramework", objectNode)?.asText()
    val id = getElement("id", objectNode)!!.asText()
    val range = getElement("range", objectNode)!!.asText()
    return NuGetDependency(targetFramework, id, range)
}

internal suspend fun parseNuGetPackageVersionDetails(element: JsonElement, context: CallContext): NuGetPackageVersionDetails {
    val objectNode: JsonObject = element.asObject()
    // The type is required and is built by the registry, then cast to PackageType.
    val type: PackageType =
        context.registry.deserializeWithRegistry(getElement("type", objectNode)!!.asObject(), context) as PackageType
    val repository: String = getElement("repository", objectNode)!!.asText()
    val name = getElement("name", objectNode)!!.asText()
    val version: String = getElement("version", objectNode)!!.asText()
    // tags is null both when the key is missing and when its value is not an array.
    val tags: List<String>? = (getElement("tags", objectNode) as? JsonArrayWrapper)?.node?.let { arrayNode ->
        (0 until arrayNode.size()).map { arrayNode[it].asJsonElement().asText() }
    }
    val created = getElement("created", objectNode)!!.asLong()
    // accessed is the only optional timestamp; created, downloads and diskSize must be present.
    val accessed = getElement("accessed", objectNode)?.asLong()
    val downloads: Long = getElement("downloads", objectNode)!!.asLong()
    val pinned: Boolean = getElement("pinned", objectNode)!!.asBoolean()
    val comment: String? = getElement("comment", objectNode)?.asText()
    val diskSize: Long = getElement("diskSize", objectNode)!!.asLong()
    val author = getElement("author", objectNode)?.let { parsePrincipal(it, context) }
    // authors can be null in two ways: the key is absent, or its value is not an array.
    val authors = getElement("authors", objectNode)?.let { parsePrincipalList(it, context) }
    // The origin subtype is chosen by the serialized class name.
    val origin: PackageOrigin? = getElement("origin", objectNode)?.let {
        val originNode = it.asObject()
        // A missing or unrecognised className gives a null origin instead of an error; for
        // example, {"className": "Git"} yields null.
        when (getElement("className", originNode)?.asText()) {
            "Build" -> {
                val buildName = getElement("name", originNode)?.asText()
                val buildUrl = getElement("url", originNode)?.asText()
                PackageOrigin.Build(buildName, buildUrl)
            }
            "Url" -> {
                // A Url origin needs its url, while a Build origin accepts a missing name and a
                // missing url.
                val url = getElement("url", originNode)!!.asText()
                PackageOrigin.Url(url)
            }
            else -> null
        }
    }

    val metadata = (getElement("metadata", objectNode))?.let { context.registry.tryDeserializeWithRegistry(it.asObject(), context) as Map<String, String>? }

    val verbatimVersion = getElement("verbatimVersion", objectNode)!!.asText()
    val description: String? = (getElement("description", objectNode))?.asText()
    val projectUrl: String? = (getElement("projectUrl", objectNode))?.asText()
    val license: String? = (getElement("license", objectNode))?.asText()
    val licenseUrl: String? = (getElement("licenseUrl", objectNode))?.asText()
    val icon: String? = (getElement("icon", objectNode))?.asText()
    val title: String? = (getElement("title", objectNode))?.asText()
    // The dependencies key is required and must hold an array; an empty array gives an empty list.
    val dependencies: List<NuGetDependency> =
        parseNuGetDependencyList(getElement("dependencies", objectNode)!!, context)

    // Arguments are positional, so this order must match the NuGetPackageVersionDetails
    // constructor.
    return NuGetPackageVersionDetails(
        type,
        repository,
        name,
        version,
        tags,
        created,
        accessed,
        downloads,
        pinned,
        comment,
        diskSize,
        author,
        authors,
        origin,
        metadata,
        verbatimVersion,
        description,
        projectUrl,
        license,
        licenseUrl,
        icon,
        title,
        dependencies
    )
}

internal fun writeNuGetDependency(
    dependency: NuGetDependency,
    builder: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    // targetFramework is written only when non-null, which matches how parseNuGetDependency reads
    // it as optional.
    builder.put("id", dependency.id)
    builder.put("range", dependency.range)
    dependency.targetFramework?.let { builder.put("targetFramework", it) }
}
