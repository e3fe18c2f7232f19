/*
 * Turns JSON trees into package repository connections, repository refs, statistics, package types
 * and repository client events. Each parser casts its input to JsonObject and reads fields by
 * name. Required fields use `!!`, so a missing key throws NullPointerException, while optional
 * fields become null through `?.let`. Nested values go to other parse functions. Polymorphic
 * values (connection settings, PackageType) are resolved through `context.registry`, which is why
 * those parsers need a CallContext and the stats parsers do not.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.packages.PackageRepositoryConnection
import circlet.client.api.packages.PackageRepositoryConnectionSettings
import circlet.client.api.packages.PackageRepositoryCredentials
import circlet.client.api.packages.PackageRepositoryStats
import circlet.client.api.packages.PackageStats
import circlet.client.api.packages.PackageType
import circlet.packages.api.PackageRepositoryRef
import circlet.packages.api.events.PackagesRepositoryClientEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

// Parsers that turn JSON into package repository connections, refs, stats, types and events.
suspend fun parsePackagePinChanged(element: JsonElement): PackagesRepositoryClientEvent.PackagePinChanged {
    val mapper = objectMapper
    // The cast to JsonObject happens here, so non-object input fails with ClassCastException
    // before any field is read.
    val element_packageVersion = getElement("packageVersion", element as JsonObject)!!
    val u_packageVersion = parsePackageVersionRef(element_packageVersion)
    // The cast to JsonValue means a "pinned" that is an object or array fails here instead of
    // reaching asBoolean.
    val element_pinned = CommonHelpers.getJsonElement(element, "pinned") as JsonValue
    val u_pinned = asBoolean(element_pinned)
    return PackagesRepositoryClientEvent.PackagePinChanged(packageVersion = u_packageVersion, pinned = u_pinned)
}

/**
 * Picks the concrete connection from the "className" discriminator. Both branches read id,
 * description, enabled, rememberDownloaded and packageNameFilters the same way, and differ only in
 * the fields that follow.
 */
suspend fun parsePackageRepositoryConnection(element: JsonElement, context: CallContext): PackageRepositoryConnection {
    val mapper = objectMapper
    val obj = element as JsonObject
    // className is read as optional, so a missing discriminator reaches the `null` branch instead
    // of throwing here. A missing key and an unknown value therefore raise IllegalStateException
    // with different messages. Matching is exact: "Space" takes the second branch, but "space"
    // falls to `else`.
    val className = getElement("className", obj)?.let { asText2(it as JsonValue) }
    when (className) {
        "Remote" -> {
            val element_id = getElement("id", obj)!! as JsonValue
            val u_id = asText2(element_id)
            // An absent description gives null; a present one is converted with asText2.
            val element_description = getElement("description", obj)?.let { asText2(it as JsonValue) }
            val element_enabled = getElement("enabled", obj)!! as JsonValue
            val u_enabled = asBoolean(element_enabled)
            val element_rememberDownloaded = getElement("rememberDownloaded", obj)!! as JsonValue
            val u_rememberDownloaded = asBoolean(element_rememberDownloaded)
            val element_packageNameFilters = getElement("packageNameFilters", obj)
            // An absent packageNameFilters gives null rather than an empty list, so callers can
            // tell the two cases apart.
            val u_packageNameFilters = if (element_packageNameFilters != null) parseValueList(element_packageNameFilters) else null
            // This field is read through CommonHelpers.getJsonElement on the raw element rather than getElement on obj,
            // unlike its neighbours, so a missing "url" is handled by CommonHelpers.getJsonElement instead of a `!!`
            // here.
            val element_url = CommonHelpers.getJsonElement(element, "url") as JsonValue
            val u_url = asText2(element_url)
            val element_credentials = getElement("credentials", obj)!!
            // The credentials text must be a name accepted by
            // PackageRepositoryCredentials.valueOf.
            val u_credentials = PackageRepositoryCredentials.valueOf(asText2(element_credentials as JsonValue))
            // secretId and secretValue are optional independently, so either can be null while the
            // other is set.
            val element_secretId = getElement("secretId", obj)?.let { asText2(it as JsonValue) }
            val element_secretValue = getElement("secretValue", obj)?.let { asText2(it as JsonValue) }
            val element_settings = getElement("settings", obj)
            // Settings are only resolved when present and must then be a JSON object. The registry
            // picks the concrete type, and the cast makes any other resolved type fail.
            val u_settings = if (element_settings == null) null
            else context.registry.tryDeserializeWithRegistry(element_settings as JsonObject, context) as PackageRepositoryConnectionSettings
            return PackageRepositoryConnection.Remote(
                id = u_id,
                description = element_description,
                enabled = u_enabled,
                rememberDownloaded = u_rememberDownloaded,
                packageNameFilters = u_packageNameFilters,
                url = u_url,
                credentials = u_credentials,
                secretId = element_secretId,
                secretValue = element_secretValue,
                settings = u_settings
            )
        }
        "Space" -> {
            val element_id = getElement("id", obj)!! as JsonValue
            val u_id = asText2(element_id)
            val element_description = getElement("description", obj)?.let { asText2(it as JsonValue) }
            val element_enabled = getElement("enabled", obj)!! as JsonValue
            val u_enabled = asBoolean(element_enabled)
            val element_rememberDownloaded = getElement("rememberDownloaded", obj)!! as JsonValue
            val u_rememberDownloaded = asBoolean(element_rememberDownloaded)
            val element_packageNameFilters = getElement("packageNameFilters", obj)
            val u_packageNameFilters = if (element_packageNameFilters != null) parseValueList(element_packageNameFilters) else null
            // The repository element is passed on without a cast, together with the context, so
            // parseRefProjectPackageRepository decides how to read it.
            val element_repository = CommonHelpers.getJsonElement(element, "repository")
            val u_repository = parseRefProjectPackageRepository(element_repository, context)
            return PackageRepositoryConnection.Space(
                id = u_id,
                description = element_description,
                enabled = u_enabled,
                rememberDownloaded = u_rememberDownloaded,
                packageNameFilters = u_packageNameFilters,
                repository = u_repository
            )
        }
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

/**
 * Builds a repository ref. The type, global refs, project refs and creator are each delegated to
 * their own parser with the same context.
 */
suspend fun parsePackageRepositoryRef(element: JsonElement, context: CallContext): PackageRepositoryRef {
    val mapper = objectMapper
    val obj = element as JsonObject
    val element_id = getElement("id", obj)!! as JsonValue
    val u_id = asText2(element_id)
    val element_type = getElement("type", obj)!!
    // parsePackageType hands the whole object to the registry, so "type" must be a JSON object,
    // not plain text.
    val u_type = parsePackageType(element_type, context)
    val element_globalRefs = CommonHelpers.getJsonElement(element, "globalRefs")
    val u_globalRefs = parseGlobalPackageRepositoryRefs(element_globalRefs, context)
    val element_projectRefs = CommonHelpers.getJsonElement(element, "projectRefs")
    val u_projectRefs = parseProjectPackageRepositoryRefs(element_projectRefs, context)
    val element_createdAt = CommonHelpers.getJsonElement(element, "createdAt") as JsonValue
    // createdAt is read as a Long, so its form depends on what asLong accepts.
    val u_createdAt = asLong(element_createdAt)
    val element_createdBy = getElement("createdBy", obj)
    // createdBy is parsed only when present; without it the ref is built with a null principal.
    val u_createdBy = if (element_createdBy == null) null else parseCPrincipal(element_createdBy, context)
    val element_diskSize = CommonHelpers.getJsonElement(element, "diskSize") as JsonValue
    val u_diskSize = asLong(element_diskSize)
    return PackageRepositoryRef(
        id = u_id,
        type = u_type,
        globalRefs = u_globalRefs,
        projectRefs = u_projectRefs,
        createdAt = u_createdAt,
        principal = u_createdBy,
        version = u_diskSize
    )
}

/**
 * diskSize, packages and packageVersions are required, and the three disk-usage details are
 * optional. For example, {"diskSize":10,"packages":2,"packageVersions":5} gives stats with
 * diskSizeInPercent, diskSizeUsed and diskSizeTotal all null.
 */
fun parsePackageRepositoryStats(element: JsonElement): PackageRepositoryStats? {
    val mapper = objectMapper
    val obj = element as JsonObject
    val element_diskSize = getElement("diskSize", obj)!! as JsonValue
    val u_diskSize = asLong(element_diskSize)
    // The percentage is read as a Double through the asDouble extension, while the size fields use
    // asLong.
    val element_diskSizeInPercent = getElement("diskSizeInPercent", obj)?.let { (it as JsonValue).asDouble() }
    val element_diskSizeUsed = getElement("diskSizeUsed", obj)?.let { asLong(it as JsonValue) }
    val element_diskSizeTotal = getElement("diskSizeTotal", obj)?.let { asLong(it as JsonValue) }
    val element_packages = getElement("packages", obj)!! as JsonValue
    // Package counts are read as Int, unlike diskSize, which is Long.
    val u_packages = asInt(element_packages)
    val element_packageVersions = getElement("packageVersions", obj)!! as JsonValue
    val u_packageVersions = asInt(element_packageVersions)
    return PackageRepositoryStats(
        diskSize = u_diskSize,
        diskSizeInPercent = element_diskSizeInPercent,
        diskSizeUsed = element_diskSizeUsed,
        diskSizeTotal = element_diskSizeTotal,
        packages = u_packages,
        packageVersions = u_packageVersions
    )
}

/**
 * All three fields are required and read as Long, so any missing key throws NullPointerException
 * from `!!`.
 */
fun parsePackageStats(element: JsonElement): PackageStats? {
    val mapper = objectMapper
    val obj = element as JsonObject
    val element_diskSize = getElement("diskSize", obj)!! as JsonValue
    val u_diskSize = asLong(element_diskSize)
    val element_versions = getElement("versions", obj)!! as JsonValue
    val u_versions = asLong(element_versions)
    val element_downloads = getElement("downloads", obj)!! as JsonValue
    val u_downloads = asLong(element_downloads)
    return PackageStats(
        diskSize = u_diskSize,
        versions = u_versions,
        downloads = u_downloads
    )
}

/**
 * Reads no fields itself. The registry chooses the concrete PackageType, and the cast fails if it
 * yields anything else. This uses deserializeWithRegistry, unlike the tryDeserializeWithRegistry
 * call used for connection settings.
 */
suspend fun parsePackageType(element: JsonElement, context: CallContext): PackageType {
    val mapper = objectMapper
    val obj = element as JsonObject
    return context.registry.deserializeWithRegistry(obj, context) as PackageType
}

/**
 * Reads packageVersion exactly as parsePackagePinChanged does, but without a "pinned" field, so an
 * upload event carries only the version ref.
 */
suspend fun parsePackageUpload(element: JsonElement): PackagesRepositoryClientEvent.PackageUpload {
    val mapper = objectMapper
    val element_packageVersion = getElement("packageVersion", element as JsonObject)!!
    val u_packageVersion = parsePackageVersionRef(element_packageVersion)
    return PackagesRepositoryClientEvent.PackageUpload(
        packageVersion = u_packageVersion
    )
}
