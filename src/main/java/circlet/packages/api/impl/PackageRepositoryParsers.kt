/*
 * Builds client API objects from JSON trees: global and plain package repositories, publishing
 * records, project records, publishing states and repository-client events. Each parser casts the
 * element to a JSON object, which throws if it is not one. It reads fields by name and passes them
 * to the type's constructor. Required fields are forced with `!!` and throw when absent, while
 * optional ones go through `?.let` and become null. The state and event parsers choose a subclass
 * from a "className" field, and the event parser hands its "state" field to the state parser.
 * Repository and publishing parsers use the CallContext registry for refs and extendable settings,
 * and no state is kept between calls.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.PR_Project
import circlet.client.api.ProjectKey
import circlet.client.api.packages.GlobalPackageRepository
import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.PackagesPublishing
import circlet.client.api.packages.PackagesPublishingState
import circlet.packages.api.events.PackagesRepositoryClientEvent
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.toKotlinXDateTime
import com.fasterxml.jackson.databind.ObjectMapper
import runtime.json.JsonElement
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText

// Top-level parsers for the packages API: repositories, publishing records,
// the repository-client event and the project type.
suspend fun parseGlobalPackageRepository(element: JsonElement, context: CallContext): GlobalPackageRepository {
    // Read here but not used by the rest of this function.
    val objectMapper: ObjectMapper = runtime.json.objectMapper
    val obj: runtime.json.JsonObject = element as runtime.json.JsonObject
    val id: String = runtime.json.asText(runtime.json.getElement("id", obj)!!)
    val name: String = runtime.json.asText(runtime.json.getElement("name", obj)!!)
    val description: String? = runtime.json.getElement("description", obj)?.let(::asText)
    // Both the "repository" field and the registry result are forced with `!!`. The lambda
    // deserializes the nested object under the type name "PackageRepository", and a null from it
    // throws instead of producing a ref.
    val repository: circlet.platform.api.Ref<circlet.client.api.packages.PackageRepository> = context.registry.deserializeRef<circlet.client.api.packages.PackageRepository>(runtime.json.getElement("repository", obj)!!, context) { el, c -> c.registry.deserialize<circlet.client.api.packages.PackageRepository>(el.asObject(), c, "PackageRepository")!! }!!
    val archived: Boolean = runtime.json.asBoolean(CommonHelpers.getJsonElement(element, "archived"))
    val arenaId: String = runtime.json.asText(runtime.json.getElement("arenaId", obj)!!)
    // Argument order differs from read order: the repository ref comes first, and arenaId precedes
    // archived.
    return circlet.client.api.packages.GlobalPackageRepository(repository, id, name, description, arenaId, archived)
}

/**
 * "created" is required, "started" and "completed" may be absent, and "successful" is required
 * even when "error" is also present.
 */
suspend fun parsePackagesPublishing(element: JsonElement, context: CallContext): PackagesPublishing {
    val objectMapper: ObjectMapper = runtime.json.objectMapper
    val obj: runtime.json.JsonObject = element as runtime.json.JsonObject
    val publishingId: String = runtime.json.asText(runtime.json.getElement("publishingId", obj)!!)
    // The nested "source" object is parsed by parsePublishingSource with the same context.
    val source: circlet.client.api.packages.PublishingSource = parsePublishingSource(runtime.json.getElement("source", obj)!!, context)
    val created: Long = runtime.json.asLong(CommonHelpers.getJsonElement(element, "created"))
    val started: Long? = runtime.json.getElement("started", obj)?.let(::asLong)
    val completed: Long? = runtime.json.getElement("completed", obj)?.let(::asLong)
    val successful: Boolean = runtime.json.asBoolean(runtime.json.getElement("successful", obj)!!)
    val error: String? = runtime.json.getElement("error", obj)?.let(::asText)
    val authorElement: JsonElement? = runtime.json.getElement("principal", obj)
    // The JSON key is "principal". When it is absent, parseCPrincipal is never called and the
    // record gets a null principal.
    val principal: circlet.client.api.CPrincipal? = if (authorElement != null) parseCPrincipal(authorElement, context) else null
    return circlet.client.api.packages.PackagesPublishing(publishingId, source, created, started, completed, successful, error, principal)
}

/**
 * Takes no CallContext, so every nested value here is parsed without the registry.
 */
suspend fun parsePRProject(element: JsonElement): PR_Project {
    val obj: runtime.json.JsonObject = element as runtime.json.JsonObject
    val id: String = runtime.json.asText(runtime.json.getElement("id", obj)!!)
    // "key" is parsed as a nested value by parseProjectKey rather than read as text.
    val key: ProjectKey = parseProjectKey(runtime.json.getElement("key", obj)!!)
    val name: String = runtime.json.asText(CommonHelpers.getJsonElement(element, "name"))
    // The JSON key "private" supplies the projectPrivate constructor argument.
    val projectPrivate: Boolean = runtime.json.asBoolean(runtime.json.getElement("private", obj)!!)
    val description: String? = runtime.json.getElement("description", obj)?.let(::asText)
    val icon: String? = runtime.json.getElement("icon", obj)?.let(::asText)
    // The safe-call chain stops at the first null, so a missing field yields null. When the field
    // is present, its Long value is converted with toKotlinXDateTime.
    val latestRepositoryActivity: KotlinXDateTimeImpl? = runtime.json.getElement("latestRepositoryActivity", obj)?.let(::asLong)?.toKotlinXDateTime()
    val createdAt: KotlinXDateTimeImpl? = runtime.json.getElement("createdAt", obj)?.let(::asLong)?.toKotlinXDateTime()
    val archived: Boolean = runtime.json.asBoolean(runtime.json.getElement("archived", obj)!!)
    val arenaId: String = runtime.json.asText(runtime.json.getElement("arenaId", obj)!!)
    return PR_Project(id, key, name, projectPrivate, description, icon, latestRepositoryActivity, createdAt, archived, arenaId)
}

/**
 * Unlike the other parsers this one is not suspend, so it can be called from both plain and
 * suspend code. Example: {"className":"Failure","publishingId":"p1","error":"e"} gives
 * Failure("p1", "e").
 */
fun parsePackagesPublishingState(element: JsonElement): PackagesPublishingState {
    val objectMapper: ObjectMapper = runtime.json.objectMapper
    val obj: runtime.json.JsonObject = element as runtime.json.JsonObject
    // A missing discriminator throws IllegalStateException("Class name is not found"). Matching is
    // exact and case-sensitive, so "success" falls to the else branch.
    val className: String = runtime.json.getElement("className", obj)?.let(::asText) ?: error("Class name is not found")
    return when (className) {
        "Success" -> {
            val publishingId: String = runtime.json.asText(runtime.json.getElement("publishingId", obj)!!)
            PackagesPublishingState.Success(publishingId)
        }
        "Failure" -> {
            val publishingId: String = runtime.json.asText(runtime.json.getElement("publishingId", obj)!!)
            // Failure requires "error", whereas the same key is optional in
            // parsePackagesPublishing.
            val error: String = runtime.json.asText(runtime.json.getElement("error", obj)!!)
            PackagesPublishingState.Failure(publishingId, error)
        }
        "Status" -> {
            val publishingId: String = runtime.json.asText(runtime.json.getElement("publishingId", obj)!!)
            val status: String = runtime.json.asText(runtime.json.getElement("status", obj)!!)
            PackagesPublishingState.Status(publishingId, status)
        }
        else -> error("Class name is not recognized")
    }
}

suspend fun parsePackageRepository(element: JsonElement, context: CallContext): PackageRepository {
    val obj: runtime.json.JsonObject = element as runtime.json.JsonObject
    val id: String = runtime.json.asText(runtime.json.getElement("id", obj)!!)
    val type: circlet.client.api.packages.PackageType = parsePackageType(runtime.json.getElement("type", obj)!!, context)
    // Reads from element.asObject() instead of obj, but both refer to the same element. The name
    // may be absent and becomes null.
    val name: String? = runtime.json.getElement("name", element.asObject())?.let(::asText)
    val description: String? = runtime.json.getElement("description", obj)?.let(::asText)
    // The JSON key "public" supplies the visible constructor argument.
    val visible: Boolean = runtime.json.asBoolean(runtime.json.getElement("public", obj)!!)
    val cleanupEnabled: Boolean = runtime.json.asBoolean(runtime.json.getElement("cleanupEnabled", obj)!!)
    // The settings object is optional. When it is present, it must be a JSON object or the cast
    // throws.
    val extendableToSerializeSettings: runtime.json.JsonElement? = runtime.json.getElement("settings", obj)
    val settings: circlet.client.api.packages.ES_PackageRepositorySettings? = extendableToSerializeSettings?.let {
        // The registry picks the concrete settings type. A result of another type throws
        // ClassCastException, and a null result is kept as null.
        context.registry.tryDeserializeWithRegistry(it as runtime.json.JsonObject, context) as circlet.client.api.packages.ES_PackageRepositorySettings?
    }
    // The text must match a PackageRepositoryMode constant name exactly, or valueOf throws
    // IllegalArgumentException.
    val mode: circlet.client.api.packages.PackageRepositoryMode = circlet.client.api.packages.PackageRepositoryMode.valueOf(runtime.json.asText(runtime.json.getElement("mode", element.asObject())!!))
    val archived: Boolean = runtime.json.asBoolean(runtime.json.getElement("archived", obj)!!)
    val arenaId: String = runtime.json.asText(runtime.json.getElement("arenaId", obj)!!)
    return circlet.client.api.packages.PackageRepository(id, type, name, description, visible, cleanupEnabled, settings, mode, archived, arenaId)
}

/**
 * Recognises eight event names and throws IllegalStateException for a missing or unknown
 * "className". It takes no CallContext, so nested values are parsed without the registry.
 */
suspend fun parsePackagesRepositoryClientEvent(element: JsonElement): PackagesRepositoryClientEvent {
    val obj: runtime.json.JsonObject = element as runtime.json.JsonObject
    val className: String = runtime.json.getElement("className", obj)?.let(::asText) ?: error("Class name is not found")
    return when (className) {
        "PackageUpload" -> {
            // PackageUpload, PackageDelete and PackagePinChanged all parse "packageVersion" the
            // same way.
            val packageVersion: circlet.client.api.packages.PackageVersionRef = parsePackageVersionRef(runtime.json.getElement("packageVersion", obj)!!)
            PackagesRepositoryClientEvent.PackageUpload(packageVersion)
        }
        "PackageDelete" -> {
            val packageVersion: circlet.client.api.packages.PackageVersionRef = parsePackageVersionRef(runtime.json.getElement("packageVersion", obj)!!)
            PackagesRepositoryClientEvent.PackageDelete(packageVersion)
        }
        "PackagePinChanged" -> {
            val packageVersion: circlet.client.api.packages.PackageVersionRef = parsePackageVersionRef(runtime.json.getElement("packageVersion", obj)!!)
            val pinned: Boolean = runtime.json.asBoolean(CommonHelpers.getJsonElement(element, "pinned"))
            PackagesRepositoryClientEvent.PackagePinChanged(packageVersion, pinned)
        }
        "DiskUsageChange" -> {
            // This event reads the key "diskUsageChange", while DiskUsageSync below reads
            // "diskUsage".
            val diskUsageChange: Long = runtime.json.asLong(runtime.json.getElement("diskUsageChange", obj)!!)
            PackagesRepositoryClientEvent.DiskUsageChange(diskUsageChange)
        }
        "DiskUsageSync" -> {
            val diskUsage: Long = runtime.json.asLong(runtime.json.getElement("diskUsage", obj)!!)
            PackagesRepositoryClientEvent.DiskUsageSync(diskUsage)
        }
        "PublishingState" -> {
            // The nested "state" object needs its own "className", separate from the outer one.
            // Example:
            // {"className":"PublishingState","state":{"className":"Success","publishingId":"p1"}}
            // gives PublishingState(Success("p1")).
            val state: circlet.client.api.packages.PackagesPublishingState = parsePackagesPublishingState(runtime.json.getElement("state", obj)!!)
            PackagesRepositoryClientEvent.PublishingState(state)
        }
        "FileUpload" -> {
            // FileUpload and FileDelete both carry a single required "path" text.
            val path: String = runtime.json.asText(runtime.json.getElement("path", obj)!!)
            PackagesRepositoryClientEvent.FileUpload(path)
        }
        "FileDelete" -> {
            val path: String = runtime.json.asText(runtime.json.getElement("path", obj)!!)
            PackagesRepositoryClientEvent.FileDelete(path)
        }
        else -> error("Class name is not recognized")
    }
}
