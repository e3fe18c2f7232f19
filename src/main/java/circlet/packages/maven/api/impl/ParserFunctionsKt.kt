/*
 * Converts JSON trees into Maven package model objects and writes a principal into a JSON builder.
 * parse_MavenPackageVersionDetails is the main entry: it calls the list, principal, platform,
 * parent and file parsers for its nested fields. Polymorphic values go through the CallContext
 * registry: principal details, package type, metadata and connection settings. Required fields are
 * forced with !!, so a null read throws NullPointerException; optional fields keep the null.
 * Constructor arguments are positional, so their order must match each constructor's parameter
 * order.
 */
package circlet.packages.maven.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.PackageRepositoryConnection
import circlet.client.api.packages.PackageRepositoryConnectionSettings
import circlet.client.api.packages.PackageRepositoryCredentials
import circlet.client.api.packages.PackageType
import circlet.client.api.packages.RetentionPolicyParams
import circlet.packages.maven.ES_MavenRepositorySettings
import circlet.packages.maven.KotlinPlatform
import circlet.packages.maven.MavenChecksum
import circlet.packages.maven.MavenPackageDependency
import circlet.packages.maven.MavenPackageFile
import circlet.packages.maven.MavenPackageParent
import circlet.packages.maven.MavenPackageVersionDetails
import circlet.packages.maven.MavenRepositoryConnectionSettings
import circlet.packages.maven.NexusStagingProfile
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import runtime.json.*

fun serializePrincipal(principal: CPrincipal, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val details = principal.details
    // When details is null no "details" field is written at all, and parse_CPrincipal reads its
    // absence back as null details.
    if (details != null) {
        context.addObjectField("details") {
            val nestedContext = this
            // The details object carries its class name next to its own fields
            nestedContext.addStringField("className", details::class.simpleName!!)
            // The registry writes the details' own fields into the same nested object, after
            // className; parse_CPrincipal hands that whole object back to the registry.
            registry.serialize(details, details::class, this)
        }
    }

    // The name is always written, because parse_CPrincipal requires it.
    context.addStringField("name", principal.name)
}

suspend fun parse_CPrincipal(element: JsonElement, context: CallContext): CPrincipal =
    CPrincipal(element.getString("name")!!, element.asObject().getProperty("details").let { detailsElement ->
        if (detailsElement == null) {
            null
        } else {
            // The nullable cast lets a null registry result through, but an object of another type
            // throws ClassCastException.
            context.registry.tryDeserializeWithRegistry(detailsElement.asObject(), context) as CPrincipalDetails?
        }
    })

/**
 * enableSnapshots is required; retentionPolicyParams and the two trailing flags may be absent and
 * stay null.
 */
suspend fun parse_ES_MavenRepositorySettings(element: JsonElement): ES_MavenRepositorySettings =
    ES_MavenRepositorySettings(element.getBoolean("enableSnapshots")!!, element.getProperty("retentionPolicyParams").let { retentionPolicyParamsElement ->
        if (retentionPolicyParamsElement == null) {
            null
        } else {
            retentionPolicyParamsElement.asObject().let {
                // Both counts may be null, but retainDownloadedOnce is required whenever the
                // params object exists.
                RetentionPolicyParams(it.getInt("numberOfDaysToRetain"), it.getInt("numberOfVersionsToRetain"), it.getBoolean("retainDownloadedOnce")!!)
            }
        }
    }, element.asObject().getBoolean("immutablePackageVersions"), element.asObject().getBoolean("checkVulnerabilities"))

/**
 * targets must be present and must be a JSON array of primitives.
 */
suspend fun parse_KotlinPlatform(element: JsonElement): KotlinPlatform =
    KotlinPlatform(element.getString("name")!!, element.getProperty("targets")!!.parseStringList())

/**
 * A non-array element gives null instead of an error; for example, a JSON object here yields a
 * null list.
 */
suspend fun parse_ListNullable_CPrincipal(element: JsonElement, context: CallContext): List<CPrincipal>? =
    (element as? JsonArray)?.let { arrayNode ->
        arrayNode.indices.map { arrayNode[it].let { parse_CPrincipal(it, context) } }
    }

suspend fun parse_ListNullable_KotlinPlatform(element: JsonElement, context: CallContext): List<KotlinPlatform>? =
    (element as? JsonArray)?.let { arrayNode ->
        arrayNode.indices.map { arrayNode[it].let { parse_KotlinPlatform(it) } }
    }

/**
 * Unlike the ListNullable parsers, the hard cast throws ClassCastException when the element is not
 * an array.
 */
suspend fun parse_List_MavenChecksum(element: JsonElement, context: CallContext): List<MavenChecksum> =
    (element as JsonArray).let { arrayNode ->
        arrayNode.indices.map { arrayNode[it].let {
            MavenChecksum(it.getString("algorithm")!!, it.getString("value")!!) } }
    }

suspend fun parse_List_MavenPackageDependency(element: JsonElement, context: CallContext): List<MavenPackageDependency> =
    (element as JsonArray).let { arrayNode ->
        arrayNode.indices.map { arrayNode[it].let {
            // Only version is optional; scope, group and artifact are required for each
            // dependency.
            MavenPackageDependency(it.getString("scope")!!, it.getString("group")!!, it.getString("artifact")!!, it.getString("version")) } }
    }

suspend fun parse_List_MavenPackageFile(element: JsonElement, context: CallContext): List<MavenPackageFile> =
    (element as JsonArray).let { arrayNode -> arrayNode.indices.map { parse_MavenPackageFile(arrayNode[it], context) } }

suspend fun parse_List_NexusStagingProfile(element: JsonElement, context: CallContext): List<NexusStagingProfile>? =
    (element as JsonArray).let { arrayNode ->
        arrayNode.indices.map { arrayNode[it].let { parseNexusStagingProfile(it) } }
    }

/**
 * Elements are read in array order as primitive text, so ["a","b"] becomes an ArrayList of "a"
 * then "b".
 */
fun JsonElement.parseStringList(): ArrayList<String> =
    (this as JsonArray).let { arrayNode -> arrayNode.indices.mapTo(ArrayList()) { arrayNode[it].asPrimitive.content } }

/**
 * created and length are read as Long, and checksums must be present as an array.
 */
suspend fun parse_MavenPackageFile(element: JsonElement, context: CallContext): MavenPackageFile =
    MavenPackageFile(element.getString("name")!!, element.getLong("created")!!, element.getLong("length")!!, parse_List_MavenChecksum(element.getProperty("checksums")!!, context))

suspend fun parse_MavenPackageVersionDetails(element: JsonElement, context: CallContext): MavenPackageVersionDetails =
    MavenPackageVersionDetails(context.registry.deserializeWithRegistry(element.getProperty("type")!!.asObject(), context) as PackageType,
        element.getString("repository")!!, element.getString("name")!!, element.getString("version")!!, element.asObject().getProperty("tags").let { tagsElement ->
            if (tagsElement == null) {
                null
            } else {
                (tagsElement as? JsonArray)?.let { arrayNode ->
                    arrayNode.indices.mapTo(ArrayList()) { arrayNode[it].asPrimitive.content }
                }
            }
        }, element.getLong("created")!!, element.getLong("accessed"), element.getLong("downloads")!!, element.getBoolean("pinned")!!, element.getString("comment"), element.getLong("diskSize")!!, element.asObject().getProperty("author").let { authorElement ->
            if (authorElement == null) {
                null
            } else {
                // A present author must hold a name, or parse_CPrincipal throws.
                parse_CPrincipal(authorElement, context)
            }
        }, element.asObject().getProperty("authors").let { authorsElement ->
            if (authorsElement == null) {
                null
            } else {
                // A non-array authors value yields null rather than failing.
                parse_ListNullable_CPrincipal(authorsElement, context)
            }
        }, element.asObject().getProperty("origin").let { originElement ->
            if (originElement == null) {
                null
            } else {
                // The origin subtype is picked by its "className" field
                when (originElement.asObject().getString("className")) {
                    "Build" -> PackageOrigin.Build(originElement.asObject().getString("name"), originElement.asObject().getString("url"))
                    "Url" -> PackageOrigin.Url(originElement.asObject().getString("url")!!)
                    else -> null
                }
            }
        }, element.asObject().getProperty("metadata").let { metadataElement ->
            if (metadataElement == null) {
                null
            } else {
                // Generics are erased at runtime, so this cast checks only that the result is a
                // Map; the key and value types are not checked here.
                context.registry.tryDeserializeWithRegistry(metadataElement.asObject(), context) as Map<String, String>?
            }
        }, element.asObject().getString("packaging"), element.getString("packageName"), element.getString("description"), element.getString("url"), element.getProperty("licenses")!!.parseStringList(), element.asObject().getString("scmUrl"), parse_List_MavenPackageDependency(element.getProperty("dependencies")!!, context), element.asObject().getProperty("kotlinPlatforms").let { kotlinPlatformsElement ->
            if (kotlinPlatformsElement == null) {
                null
            } else {
                // A kotlinPlatforms value that is not an array becomes null.
                parse_ListNullable_KotlinPlatform(kotlinPlatformsElement, context)
            }
        }, element.asObject().getProperty("parent").let { parentElement ->
            if (parentElement == null) {
                null
            } else {
                parentElement.asObject().let {
                    // A present parent must carry group, artifact and version.
                    MavenPackageParent(it.getString("group")!!, it.getString("artifact")!!, it.getString("version")!!)
                }
            }
        }, element.asObject().getString("pathPrefix"), parse_List_MavenPackageFile(element.getProperty("files")!!, context))

/**
 * Only the staging profile is read, and it is null when that field is absent.
 */
suspend fun parse_MavenRepositoryConnectionSettings(element: JsonElement): MavenRepositoryConnectionSettings =
    MavenRepositoryConnectionSettings(element.getProperty("nexusStagingProfile").let { nexusStagingProfileElement ->
        if (nexusStagingProfileElement == null) {
            null
        } else {
            parseNexusStagingProfile(nexusStagingProfileElement)
        }
    })

/**
 * Both id and name are required; this parser is not suspend, so non-suspending code can call it.
 */
fun parseNexusStagingProfile(element: JsonElement): NexusStagingProfile =
    NexusStagingProfile(element.getString("id")!!, element.getString("name")!!)

/**
 * The fields shared by all connections come from the caller; only the remote-specific ones are
 * read from the element. credentials goes through valueOf, so a name outside
 * PackageRepositoryCredentials throws IllegalArgumentException.
 */
suspend fun parse_Remote(element: JsonElement, context: CallContext, connectionId: String, description: String, enabled: Boolean, rememberDownloaded: Boolean, packageNameFilters: List<String>?): PackageRepositoryConnection.Remote =
    PackageRepositoryConnection.Remote(connectionId, description, enabled, rememberDownloaded, packageNameFilters, element.getString("url")!!, PackageRepositoryCredentials.valueOf(element.getString("credentials")!!), element.getString("secretId"), element.getString("secretValue"), element.asObject().getProperty("settings").let { settingsElement ->
        if (settingsElement == null) {
            null
        } else {
            // Settings are polymorphic, so the registry picks their type and a null result passes
            // the nullable cast.
            context.registry.tryDeserializeWithRegistry(settingsElement.asObject(), context) as PackageRepositoryConnectionSettings?
        }
    })
