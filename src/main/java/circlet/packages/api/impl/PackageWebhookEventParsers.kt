/*
 * Turns JSON elements into package API values: principals, dry-run cleanup results, repository
 * webhook events, repository search data and lists of access recipients. The object parsers read
 * fields by name and force required ones with !!, so a missing required field throws instead of
 * producing a partial value. Nested values go to helper parsers such as parseProjectKey,
 * parsePackageType and parsePackageVersionRef, or to the CallContext registry. The context is
 * passed down so those helpers and the registry can use it.
 */
package circlet.packages.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.client.api.packages.DryCleanupResults
import circlet.client.api.packages.PackagesAccessRecipient
import circlet.packages.api.PackageRepositoryEventAction
import circlet.packages.api.SPackageRepositoryAccessWebhookEvent
import circlet.packages.api.SPackageRepositoryWebhookEvent
import circlet.packages.api.goto_.GoToEverythingProjectPackageRepositoryData
import circlet.platform.api.CallContext

import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText
import runtime.json.elements
import runtime.json.getElement

/**
 * The element must be a JsonObject or the cast throws. The name field is required. An absent
 * details field gives null details. A present one is deserialized through the context's registry,
 * and the cast fails if the registry returns anything other than a CPrincipalDetails, null
 * included.
 */
suspend fun parseCPrincipal(element: JsonElement, context: CallContext): CPrincipal {
    val obj = element as JsonObject
    return run {
        val name = obj.getElement("name")!!.asText()
        val details: CPrincipalDetails? = obj.getElement("details")?.let { json ->
            context.registry.tryDeserializeWithRegistry(json as JsonObject, context) as CPrincipalDetails
        }
        CPrincipal(
            name = name,
            details = details
        )
    }
}
suspend fun parseDryCleanupResults(element: JsonElement, context: CallContext): DryCleanupResults {
    val obj = element as JsonObject
    return run {
        // className chooses the subtype. For example, {"className":"Failure","error":"x"} yields
        // Failure("x"). A missing className or any other value throws IllegalStateException
        // through error().
        when (val className = obj.getElement("className")?.asText()) {
            "Results" -> {
                val totalSize = obj.getElement("totalSize")!!.asLong()
                // totalCount is read as an Int while totalSize is a Long.
                val totalCount = obj.getElement("totalCount")!!.asInt()
                // packageVersions must be a JSON array. Its elements are mapped in order, so the
                // result keeps the version order from the JSON.
                val packageVersions = (obj.getElement("packageVersions")!! as JsonArray).elements().map { parsePackageVersionRef(it) }
                DryCleanupResults.Results(totalSize, totalCount, packageVersions)
            }
            "Failure" -> {
                val error = obj.getElement("error")!!.asText()
                DryCleanupResults.Failure(error)
            }
            null -> error("Class name is not found")
            else -> error("Class name is not recognized")
        }
    }
}
/**
 * Reads the same three leading fields as parseSPackageRepositoryWebhookEvent. All three are
 * required, and repositoryType is passed to parsePackageType as the raw JSON element.
 */
suspend fun parseSPackageRepositoryAccessWebhookEvent(element: JsonElement, context: CallContext): SPackageRepositoryAccessWebhookEvent {
    val projectKey = parseProjectKey(element.getElement("projectKey")!!)
    val repository = element.getElement("repository")!!.asText()
    val repositoryType = element.getElement("repositoryType")!!.let { name -> parsePackageType(name, context) }
    return SPackageRepositoryAccessWebhookEvent(
        projectKey = projectKey,
        repository = repository,
        repositoryType = repositoryType
    )
}
suspend fun parseGoToEverythingProjectPackageRepositoryData(element: JsonElement, context: CallContext): GoToEverythingProjectPackageRepositoryData {
    val repoRef = parseRefProjectPackageRepository(element.getElement("repoRef")!!, context)
    // starred is required and must convert to a boolean.
    val starred = element.getElement("starred")!!.asBoolean()
    return GoToEverythingProjectPackageRepositoryData(
        repoRef = repoRef,
        starred = starred
    )
}
suspend fun parseSPackageRepositoryWebhookEvent(element: JsonElement, context: CallContext): SPackageRepositoryWebhookEvent {
    val projectKey = parseProjectKey(element.getElement("projectKey")!!)
    val repository = element.getElement("repository")!!.asText()
    val repositoryType = element.getElement("repositoryType")!!.let { name -> parsePackageType(name, context) }
    // valueOf matches the exact constant name, so an unknown or differently cased action throws
    // IllegalArgumentException.
    val action = element.getElement("action")!!.let { name -> PackageRepositoryEventAction.valueOf(name.asText()) }
    val packageInfo = element.getElement("packageInfo")!!.let { name -> parsePackageVersionRef(name) }
    return SPackageRepositoryWebhookEvent(
        projectKey = projectKey,
        repository = repository,
        repositoryType = repositoryType,
        action = action,
        packageInfo = packageInfo
    )
}
// Returns null when the element is not a JSON array.
suspend fun parseListNullablePackagesAccessRecipient(element: JsonElement, context: CallContext): List<PackagesAccessRecipient>? {
    // An empty array gives an empty list rather than null, so callers can tell the two cases
    // apart.
    return if (element is JsonArray) {
        val res = element.elements().map { parsePackagesAccessRecipient(it, context) }
        res
    } else {
        null
    }
}
