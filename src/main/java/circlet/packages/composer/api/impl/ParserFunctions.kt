/*
 * Converts Composer package data between Kotlin objects and JSON trees. writePrincipal emits a
 * principal, and the parse functions rebuild principals, version details, VCS connections,
 * repository settings, dependencies and keyword lists from JsonObject and JsonArray nodes.
 * parseComposerPackageVersionDetails calls parsePrincipal, parsePrincipalList, parseKeywords and
 * parseComposerPackageDependencies, and uses the registry in the CallContext for polymorphic
 * values. Keys read with !! are required, so a missing one throws NullPointerException, while
 * optional keys become null. A node of the wrong JSON kind fails at its cast.
 */
package circlet.packages.composer.api.impl

import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.RetentionPolicyParams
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
import runtime.json.asText2
import runtime.json.element
import runtime.json.elements

/**
 * Writes "details" before "name". The details object first gets a "className" key holding the
 * runtime class's simple name, and the registry then adds the details' own fields to that same
 * object. The !! throws for classes with no simple name, such as anonymous ones.
 */
internal fun writePrincipal(principal: circlet.client.api.CPrincipal, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    principal.details?.let {

        // This shadows the outer context only inside the let block, so "name" below is still
        // written on the principal's own object.
        val context = context.field("details")
        val ob = context.nodeFactory.objectNode()
        val objectContext = JsonBuilderContext(ob, context.nodeFactory, context.mapper)
        objectContext.put("className", it::class.simpleName!!)
        registry.serialize(it, it::class, objectContext)
        context.sink(ob)
    }

    context.put("name", principal.name)
}

@Suppress("FunctionName")
internal suspend fun parsePrincipal(element: JsonElement, context: CallContext): circlet.client.api.CPrincipal {

    // "name" is required. A missing "details" key gives null details, and a "details" value that
    // is not an object throws ClassCastException.
    val root = element as JsonObject
    val name = root.element("name")!!.asText2()
    val details = root.element("details")?.let {
        ExtendableSerializationRegistry.tryDeserializeWithRegistry(context.registry, it as JsonObject, context) as circlet.client.api.CPrincipalDetails?
    }
    return circlet.client.api.CPrincipal(name, details)
}

internal suspend fun parseComposerPackageVersionDetails(element: JsonElement, context: CallContext): circlet.packages.composer.ComposerPackageVersionDetails {
    val root = element as JsonObject
    // "type" is required and uses the non-try registry call, unlike the optional principal
    // details.
    val type = root.element("type")!!.let {
        ExtendableSerializationRegistry.deserializeWithRegistry(context.registry, it as JsonObject, context) as circlet.client.api.packages.PackageType
    }
    // The JSON key "repository" is stored in the local group and passed as the repository
    // argument.
    val group = root.element("repository")!!.asText2()
    val name = root.element("name")!!.asText2()
    val version = root.element("version")!!.asText2()
    // A "tags" value that is not an array makes parseKeywords return null, so tags become null
    // instead of causing a failure.
    val tags = root.element("tags")?.let { parseKeywords(it) }
    val created = root.element("created")!!.asLong()
    val accessed = root.element("accessed")?.asLong()
    val downloads = root.element("downloads")!!.asLong()
    val pinned = root.element("pinned")!!.asBoolean()
    val comment = root.element("comment")?.asText2()
    val diskSize = root.element("diskSize")!!.asLong()
    val author = root.element("author")?.let { parsePrincipal(it, context) }
    // element.asObject() and root are the same object, so reading through either gives the same
    // keys.
    val authors = element.asObject().element("authors")?.let { parsePrincipalList(it, context) }
    // The origin subtype is chosen by its serialized class name; unknown names give no origin
    val origin = element.asObject().element("origin")?.let {
        val o = it as JsonObject
        val className = o.element("className")?.asText2()
        // For example, {"className":"Build","name":"cfg","url":"42"} gives Build(configurationId =
        // "cfg", buildNumber = "42"), because the build number is read from the "url" key. Url
        // requires its "url" key.
        when (className) {
            "Build" -> PackageOrigin.Build(
                configurationId = o.element("name")?.asText2(),
                buildNumber = o.element("url")?.asText2()
            )
            "Url" -> PackageOrigin.Url(
                url = o.element("url")!!.asText2()
            )
            else -> null
        }
    }

    val metadata = element.asObject().element("metadata")?.let {
        ExtendableSerializationRegistry.tryDeserializeWithRegistry(context.registry, it as JsonObject, context) as Map<String, String>
    }
    val description = element.asObject().element("description")?.asText2()
    val homepage = root.element("homepage")?.asText2()
    // Dependencies are required: a missing key throws NullPointerException here, and a value that
    // is not an array throws inside parseComposerPackageDependencies.
    val dependencies = parseComposerPackageDependencies(root.element("dependencies")!!, context)
    val keywords = element.asObject().element("keywords")?.let { parseKeywords(it) }
    val license = element.asObject().element("license")?.asText2()

    val projectUrl = root.element("projectUrl")?.asText2()
    val repositoryUrl = root.element("repositoryUrl")?.asText2()
    val repositoryRevision = root.element("repositoryRevision")?.asText2()
    val readme = root.element("readme")?.asText2()

    // Arguments are named, so the field order in the JSON does not matter.
    return circlet.packages.composer.ComposerPackageVersionDetails(
        type = type, repository = group, name = name, version = version, tags = tags, created = created, accessed = accessed, downloads = downloads, pinned = pinned, comment = comment, diskSize = diskSize,
        author = author, authors = authors, origin = origin, metadata = metadata, description = description, homepage = homepage, dependencies = dependencies, keywords = keywords, license = license,
        projectUrl = projectUrl, repositoryUrl = repositoryUrl, repositoryRevision = repositoryRevision, readme = readme
    )
}

internal suspend fun parseComposerVcsConnection(element: JsonElement, context: CallContext): circlet.packages.composer.ComposerVcsConnection {
    val root = element as JsonObject

    return circlet.packages.composer.ComposerVcsConnection(
        vcsRepositoryProjectKey = (root.element("vcsRepositoryProjectKey")!! as JsonObject).element("key")!!.asText2().let { circlet.client.api.ProjectKey(it) },
        vcsRepositoryName = root.element("vcsRepositoryName")!!.asText2(),
        packageRepositoryBranchSpecs = (root.element("packageRepositoryBranchSpecs")!! as JsonArray).elements().mapTo(java.util.ArrayList()) { it.asText2() },
        vcsRepositoryDetached = root.element("vcsRepositoryDetached")!!.asBoolean()
    )
}

internal suspend fun parseComposerRepositorySettings(element: JsonElement): circlet.packages.composer.ES_ComposerRepositorySettings {
    val root = element as JsonObject

    return circlet.packages.composer.ES_ComposerRepositorySettings(
        retentionPolicyParams = root.element("retentionPolicyParams")?.let {
            val o = it as JsonObject
            RetentionPolicyParams(
                numberOfDaysToRetain = o.element("numberOfDaysToRetain")?.asInt(),
                numberOfVersionsToRetain = o.element("numberOfVersionsToRetain")?.asInt(),
                retainDownloadedOnce = o.element("retainDownloadedOnce")!!.asBoolean()
            )
        },
immutablePackageVersions = element.asObject().element("immutablePackageVersions")?.asBoolean()
    )
}

internal suspend fun parsePrincipalList(element: JsonElement, context: CallContext): java.util.ArrayList<circlet.client.api.CPrincipal>? {
    // Any element that is not a JsonArray returns null instead of throwing. Each entry must be a
    // principal object and is parsed in array order.
    val array = element as? JsonArray ?: return null

    return array.elements().mapTo(java.util.ArrayList()) { parsePrincipal(it, context) }
}

internal fun parseKeywords(element: JsonElement): java.util.ArrayList<String>? {
    val array = element as? JsonArray ?: return null

    return array.elements().mapTo(java.util.ArrayList()) { it.asText2() }
}

internal suspend fun parseComposerPackageDependencies(element: JsonElement, context: CallContext): java.util.ArrayList<circlet.packages.composer.ComposerPackageDependency> {
    // Unlike parseKeywords, a non-array input throws ClassCastException here. Each entry must be
    // an object with "name", "version" and "type" all present.
    return (element as JsonArray).elements().mapTo(java.util.ArrayList()) {
        val o = it as JsonObject
        circlet.packages.composer.ComposerPackageDependency(
            name = o.element("name")!!.asText2(),
            version = o.element("version")!!.asText2(),
            type = o.element("type")!!.asText2()
        )
    }
}

internal suspend fun parseComposerVcsConnections(element: JsonElement, context: CallContext): java.util.ArrayList<circlet.packages.composer.ComposerVcsConnection> {
    // Keeps the array order. Each entry is parsed with parseComposerVcsConnection, so one
    // malformed connection fails the whole list.
    return (element as JsonArray).elements().mapTo(java.util.ArrayList()) {
        parseComposerVcsConnection(it, context)
    }
}
