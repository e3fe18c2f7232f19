/*
 * Converts Dart package data between JSON trees and model objects: the write functions fill a
 * JsonBuilderContext, and the parse functions read JsonObject fields into CPrincipal,
 * DartPackageVersionDetails and ES_DartRepositorySettings. Required fields use a non-null
 * assertion plus a cast to JsonValue, so a missing or wrongly typed field throws, while optional
 * fields go through safe calls and become null. Principal details and metadata go through
 * ExtendableSerializationRegistry with the CallContext's registry, so the parsers that reach them
 * are suspend and take the context. Lists are read index by index from the node behind a
 * JsonArrayWrapper.
 */
package circlet.packages.dart.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper.Companion.getElementAt
import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.RetentionPolicyParams
import circlet.packages.dart.DartPackageDependency
import circlet.packages.dart.DartPackageVersionDetails
import circlet.packages.dart.ES_DartRepositorySettings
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
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.getElement

/**
 * Writes "details" only when they are non-null, so a principal without details produces just
 * "name". The details go into their own object node, which holds "className" and then whatever
 * fields the registry writes.
 */
internal fun writePrincipal(
    principal: CPrincipal,
    context: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    principal.details?.also {
        // details are written as an object tagged with their runtime class name
        val valueContext = context.nested("details")
        val factory = valueContext.factory
        val node = CommonHelpers.newObjectNode(factory, factory)
        val objectContext = JsonBuilderContext(node, factory, valueContext.config)
        // simpleName is null for anonymous classes, so the assertion throws for details of such a
        // class.
        objectContext.putString("className", it::class.simpleName!!)
        registry.serialize(it, it::class, objectContext)
        // The node reaches the nested context only after both "className" and the registry's
        // fields are in it.
        valueContext.callback(node)
    }
    context.putString("name", principal.name)
}

/**
 * Writes the same two keys that parseDependencyList reads back and requires.
 */
internal fun writeDependency(it: DartPackageDependency, context: JsonBuilderContext) {
    context.putString("name", it.name)
    context.putString("version", it.version)
}

/**
 * Reverses writePrincipal. A missing "name" fails at the assertion, and a non-value "name" fails
 * at the cast. A present "details" must be an object, and the registry may still return null for
 * it.
 */
internal suspend fun parsePrincipal(json: JsonElement, context: CallContext): CPrincipal {
    val obj = json as JsonObject
    val name = (getElement("name", obj)!! as JsonValue).asText()
    val details: CPrincipalDetails? = getElement("details", obj)?.let {
        ExtendableSerializationRegistry.tryDeserializeWithRegistry(context.registry, it as JsonObject, context) as CPrincipalDetails?
    }
    return CPrincipal(name, details)
}

internal suspend fun parseDartPackageVersionDetails(
    json: JsonElement,
    context: CallContext
): DartPackageVersionDetails {
    val obj = json as JsonObject
    val repository = (getElement("repository", obj)!! as JsonValue).asText()
    val name = (getElement("name", obj)!! as JsonValue).asText()
    val version = (getElement("version", obj)!! as JsonValue).asText()
    // Gives null both when "tags" is absent and when it is not an array, because parseStringList
    // returns null for non-arrays.
    val tags = getElement("tags", obj)?.let { it.parseStringList() }
    // Unlike its neighbours, "created" is read through CommonHelpers.getJsonElement instead of getElement, and its result
    // is cast to a value without a null check.
    val created = (CommonHelpers.getJsonElement(json, "created") as JsonValue).asLong()
    val accessed = (getElement("accessed", obj) as JsonValue?)?.asLong()
    val downloads = (getElement("downloads", obj)!! as JsonValue).asLong()
    val pinned = (getElement("pinned", obj)!! as JsonValue).asBoolean()
    val comment = (getElement("comment", obj) as JsonValue?)?.asText()
    val diskSize = (getElement("diskSize", obj)!! as JsonValue).asLong()
    // "author" is a single principal object, while "authors" is an array that parsePrincipalList
    // reads into a list.
    val author = getElement("author", obj)?.let { parsePrincipal(it, context) }
    val authors = getElement("authors", json.asObject())?.let { it.parsePrincipalList(context) }
    val origin = getElement("origin", json.asObject())?.let { (it as JsonObject).parseOrigin() }
    // The cast checks only that the result is a Map or null; generic key and value types are
    // erased, so a wrongly typed entry fails only when it is used.
    val metadata =
        getElement("metadata", json.asObject())?.let { ExtendableSerializationRegistry.tryDeserializeWithRegistry(context.registry, it as JsonObject, context) as Map<String, String>? }
    // "description" is read through CommonHelpers.getJsonElement like "created", so a missing field surfaces there rather
    // than at a non-null assertion.
    val description = (CommonHelpers.getJsonElement(json, "description") as JsonValue).asText()
    val homePage = (getElement("homePage", obj)!! as JsonValue).asText()
    val repositoryUrl = (getElement("repositoryUrl", obj)!! as JsonValue).asText()
    val issueTracker = (getElement("issueTracker", obj)!! as JsonValue).asText()
    val documentation = (getElement("documentation", obj)!! as JsonValue).asText()
    val license = (getElement("license", obj)!! as JsonValue).asText()
    val readme = (getElement("readme", obj)!! as JsonValue).asText()
    val changelog = (getElement("changelog", obj)!! as JsonValue).asText()
    // All four dependency fields share the name/version item shape. An absent or non-array field
    // gives null, and an empty array gives an empty list.
    val dependencies = getElement("dependencies", obj)?.let { it.parseDependencyList(context) }
    val devDependencies = getElement("devDependencies", json.asObject())?.let { it.parseDependencyList(context) }
    val dependencyOverrides =
        getElement("dependencyOverrides", json.asObject())?.let { it.parseDependencyList(context) }
    val environment = getElement("environment", json.asObject())?.let { it.parseDependencyList(context) }

    return DartPackageVersionDetails(
        repository = repository,
        name = name,
        version = version,
        tags = tags,
        created = created,
        accessed = accessed,
        downloads = downloads,
        pinned = pinned,
        comment = comment,
        diskSize = diskSize,
        author = author,
        authors = authors,
        origin = origin,
        metadata = metadata,
        description = description,
        homePage = homePage,
        repositoryUrl = repositoryUrl,
        issueTracker = issueTracker,
        documentation = documentation,
        license = license,
        readme = readme,
        changelog = changelog,
        dependencies = dependencies,
        devDependencies = devDependencies,
        dependencyOverrides = dependencyOverrides,
        environment = environment
    )
}

/**
 * Takes no context, because nothing here goes through the registry. For example,
 * {"retentionPolicyParams":{"numberOfDaysToRetain":30,"retainDownloadedOnce":true}} gives
 * RetentionPolicyParams(30, null, true) and a null immutable flag.
 */
internal suspend fun parseDartRepositorySettings(json: JsonElement): ES_DartRepositorySettings {
    val params =
        getElement("retentionPolicyParams", json as JsonObject)
            ?.let {
                val paramsObject = it as JsonObject
                val numberOfDaysToRetain = (getElement("numberOfDaysToRetain", paramsObject) as JsonValue?)?.asInt()
                val numberOfVersionsToRetain = (getElement("numberOfVersionsToRetain", paramsObject) as JsonValue?)?.asInt()
                // The only required field in the params object; the whole parse fails without it.
                val retainDownloadedOnce = (getElement("retainDownloadedOnce", paramsObject)!! as JsonValue).asBoolean()
                RetentionPolicyParams(numberOfDaysToRetain, numberOfVersionsToRetain, retainDownloadedOnce)
            }
    // The JSON key is "immutablePackageVersions", not the name of the local value.
    val immutablePackages = (getElement("immutablePackageVersions", json.asObject()) as JsonValue?)?.asBoolean()
    return ES_DartRepositorySettings(params, immutablePackages)
}

internal suspend fun JsonElement.parsePrincipalList(context: CallContext): List<CPrincipal>? {
    // A non-array returns null. A JsonArray that is not a JsonArrayWrapper throws at the second
    // cast.
    val arrayNode = ((this as? JsonArray ?: return null) as JsonArrayWrapper).node
    // Elements are parsed in index order, so the list keeps the array's order, and a failure in
    // any one element aborts the whole list.
    return (0 until arrayNode.size()).map { parsePrincipal(getElementAt(arrayNode, it, "arrayNode[it]"), context) }
}

internal suspend fun JsonElement.parseDependencyList(context: CallContext): List<DartPackageDependency>? {
    val arrayNode = ((this as? JsonArray ?: return null) as JsonArrayWrapper).node
    return (0 until arrayNode.size())
        .map {
            // Each item must be an object with both "name" and "version"; otherwise the cast or
            // the assertion throws.
            val item = getElementAt(arrayNode, it, "arrayNode[it]") as JsonObject
            val name = (getElement("name", item)!! as JsonValue).asText()
            val version = (getElement("version", item)!! as JsonValue).asText()
            DartPackageDependency(name, version)
        }
}

private fun JsonElement.parseStringList(): List<String>? {
    val arrayNode = ((this as? JsonArray ?: return null) as JsonArrayWrapper).node
    return (0 until arrayNode.size())
        .map {
            // Each item must be a value node; a nested object or array throws here.
            val item = (getElementAt(arrayNode, it, "arrayNode[it]") as JsonValue).asText()
            item
        }
}

/**
 * Dispatches on the "className" discriminator. A missing or unknown className returns null instead
 * of throwing. For example, {"className":"Build","name":"n"} gives Build("n", null).
 */
private fun JsonObject.parseOrigin(): PackageOrigin? {
    val className = (getElement("className", this) as JsonValue?)?.asText()

    return when (className) {
        "Build" -> PackageOrigin.Build(
            (getElement("name", this) as JsonValue?)?.asText(),
            (getElement("url", this) as JsonValue?)?.asText()
        )
        "Url" -> PackageOrigin.Url((getElement("url", this)!! as JsonValue).asText())
        else -> null
    }
}
