/*
 * Each function here casts its JSON element to an object or an array, reads fields by key with
 * getElement, and turns leaf values into text, numbers or booleans. Nested parts are handed to
 * other parse functions or to the registry in the CallContext. The finished values then go into
 * the target constructor. Required keys are asserted with !!, so a missing key throws, while
 * optional keys are read as nullable values and come out as null. The functions keep no shared
 * state; ctx is only passed through to nested parsers and the registry.
 */
package circlet.packages.api.impl

import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.packages.GlobalPackageRepository
import circlet.client.api.packages.PackageData
import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.ProjectPackageRepository
import circlet.client.api.packages.PackageMetadata
import circlet.client.api.packages.VulnerabilityOverview
import circlet.packages.api.PackageNotification
import circlet.packages.api.chat.M2PackageCreatedDetails
import circlet.packages.api.chat.M2PackageDeletedDetails
import circlet.packages.api.events.PackagesRepositoryClientEvent
import circlet.platform.api.CallContext
import circlet.platform.api.Ref

import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asLong
import runtime.json.asText
import runtime.json.getElement
import runtime.json.asObject
import runtime.json.elements

// Parser functions that turn JSON into package repository refs, profile languages, vulnerability overviews,
// package data, package events and package notifications.

suspend fun parseM2PackageCreatedDetails(__E: JsonElement, ctx: CallContext): M2PackageCreatedDetails {
    // A non-object element fails here with ClassCastException, and a missing "pkg" key fails on
    // the !! below.
    __E as JsonObject
    // The nested "pkg" object is parsed by parsePackageVersionInfo, and ctx is passed through
    // unchanged.
    val pkg = run {
            val __j_ = getElement("pkg", __E)!!
            parsePackageVersionInfo(__j_, ctx)
        }
    return M2PackageCreatedDetails(pkg)
}

/**
 * Reads the same single "pkg" field as the created-details parser and fails the same way on bad
 * input.
 */
suspend fun parseM2PackageDeletedDetails(__E: JsonElement, ctx: CallContext): M2PackageDeletedDetails {
    __E as JsonObject
    val pkg = run {
            val __j_ = getElement("pkg", __E)!!
            parsePackageVersionInfo(__j_, ctx)
        }
    return M2PackageDeletedDetails(pkg)
}

suspend fun parsePackageData(__E: JsonElement, ctx: CallContext): PackageData {
    __E as JsonObject
    val type = run {
            val __j_ = getElement("type", __E)!!
            parsePackageType(__j_, ctx)
        }
    // The { ... }() form builds a lambda and invokes it at once, so it yields the value just as
    // run does; a non-leaf element fails the JsonValue cast.
    val repository = {
            val __j_ = getElement("repository", __E)!!
            (__j_ as JsonValue).asText()
        }()
    val name = {
            val __j_ = getElement("name", __E)!!
            (__j_ as JsonValue).asText()
        }()
    // versions and updated are read with asLong, while the other fields here are read as text.
    val versions = {
            val __j_ = getElement("versions", __E)!!
            (__j_ as JsonValue).asLong()
        }()
    val updated = {
            val __j_ = getElement("updated", __E)!!
            (__j_ as JsonValue).asLong()
        }()
    val lastVersion = {
            val __j_ = getElement("lastVersion", __E)!!
            (__j_ as JsonValue).asText()
        }()
    return PackageData(type, repository, name, versions, updated, lastVersion)
}

/**
 * Unlike the other object parsers, this one takes no CallContext, because parsePackageVersionRef
 * is called without one.
 */
suspend fun parsePackageDelete(__E: JsonElement): PackagesRepositoryClientEvent.PackageDelete {
    __E as JsonObject
    val packageVersion = {
            val __j_ = getElement("packageVersion", __E)!!
             parsePackageVersionRef(__j_) 
        }()
    return PackagesRepositoryClientEvent.PackageDelete(packageVersion = packageVersion)
}

fun parsePackageMetadata(__E: JsonElement): PackageMetadata? {
    __E as JsonObject
    // connectionId is optional: for {} the key is absent, __j_ is null, and the result is
    // PackageMetadata(connectionId = null).
    val connectionId = {
            val __j_ = getElement("connectionId", __E)
            (__j_ as JsonValue?)?.asText()
        }()
    return PackageMetadata(connectionId = connectionId)
}

suspend fun parsePackageNotification(__E: JsonElement, ctx: CallContext): PackageNotification {
    __E as JsonObject
    val id = {
            val __j_ = getElement("id", __E)!!
            (__j_ as JsonValue).asText()
        }()
    val repository = run {
            val __j_ = getElement("repository", __E)!!
            // The lambda given to deserializeRef builds a full PackageRepository through the
            // registry under the name "PackageRepository". The trailing !! turns a null ref into
            // an error here, unlike the list parsers below, which drop nulls.
            ctx.registry.deserializeRef<PackageRepository>(__j_, ctx) { el, c -> c.registry.deserialize<PackageRepository>(el.asObject(), c, "PackageRepository")!! }!!
        }
    val name = {
            val __j_ = getElement("name", __E)!!
            (__j_ as JsonValue).asText()
        }()
    val stable = {
            val __j_ = getElement("stable", __E)!!
            (__j_ as JsonValue).asBoolean()
        }()
    val vulnerabilities = {
            val __j_ = getElement("vulnerabilities", __E)!!
            (__j_ as JsonValue).asBoolean()
        }()
    // preRelease is the only optional field here; stable and vulnerabilities must be present or
    // the !! throws.
    val preRelease = {
            val __j_ = getElement("preRelease", __E)
            (__j_ as JsonValue?)?.asBoolean()
        }()
    val arenaId = {
            val __j_ = getElement("arenaId", __E)!!
            (__j_ as JsonValue).asText()
        }()
    // The arguments are positional, so their order must match the PackageNotification constructor.
    return PackageNotification(id, repository, name, stable, vulnerabilities, preRelease, arenaId)
}

suspend fun parseGlobalPackageRepositoryRefs(__E: JsonElement, ctx: CallContext): List<Ref<GlobalPackageRepository>> {
     __E as JsonArray 
            // mapNotNull drops each element for which deserializeRef returns null, so the list can
            // be shorter than the array. For example, three elements with one null ref give two
            // refs.
            return (__E).elements().mapNotNull { ctx.registry.deserializeRef<GlobalPackageRepository>(it, ctx) { el, c -> c.registry.deserialize<GlobalPackageRepository>(el.asObject(), c, "GlobalPackageRepository")!! } }
        
}

suspend fun parseProjectPackageRepositoryRefs(__E: JsonElement, ctx: CallContext): List<Ref<ProjectPackageRepository>> {
     __E as JsonArray 
            // This works the same as the global variant, with ProjectPackageRepository as the type
            // and registry name.
            return (__E).elements().mapNotNull { ctx.registry.deserializeRef<ProjectPackageRepository>(it, ctx) { el, c -> c.registry.deserialize<ProjectPackageRepository>(el.asObject(), c, "ProjectPackageRepository")!! } }
        
}

suspend fun parseProfileLanguages(__E: JsonElement, ctx: CallContext): ArrayList<TD_ProfileLanguage> {
    __E as JsonArray
            // mapTo keeps the array's order and length, and an exception from any element aborts
            // the whole list.
            return __E.elements().mapTo(arrayListOf()) { it ->  parseProfileLanguage(it, ctx) } 
        
}

suspend fun parseVulnerabilityOverviews(__E: JsonElement, ctx: CallContext): ArrayList<VulnerabilityOverview> {
    __E as JsonArray
            // Each element goes to parseVulnerabilityOverview in order, and one bad element fails
            // the entire call.
            return __E.elements().mapTo(arrayListOf()) { it ->  parseVulnerabilityOverview(it, ctx) } 
        
}

fun parseJsonValueList(__E: JsonElement): ArrayList<String> {
    __E as JsonArray
            // Every element must be a leaf value: ["a","b"] gives ["a","b"], while a nested array
            // or object fails the cast.
            return __E.elements().mapTo(arrayListOf()) { it -> (it as JsonValue).asText() } 
        
}
