/*
 * Converts the code module's commit custom field values between JSON and Kotlin, in both
 * directions for some types and only inward for others. Sealed hierarchies choose their variant
 * with a when over the className string; any unmatched name, including a missing one, throws
 * IllegalArgumentException. Each writer puts value::class.simpleName first, so the matching parser
 * can choose the same branch again. Project and profile references are read through deserializeRef
 * by the private ref helper but written back as their id string only. Wrapper values such as
 * VcsCommitCFValue hand their commit or scope field to the sealed-type readers.
 */
package circlet.code.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.parseProjectIdentifier
import circlet.client.api.impl.serializeProjectIdentifier
import circlet.code.api.UpsourceImportMessage
import circlet.code.api.customFields.CFCommitIdentifier
import circlet.code.api.customFields.CFCommitInfoBase
import circlet.code.api.customFields.CommitInfo
import circlet.code.api.customFields.VcsCFScope
import circlet.code.api.customFields.VcsCFScopeInput
import circlet.code.api.customFields.VcsCommitCFInputValue
import circlet.code.api.customFields.VcsCommitCFParameters
import circlet.code.api.customFields.VcsCommitCFParametersInput
import circlet.code.api.customFields.VcsCommitCFValue
import circlet.code.api.customFields.VcsCommitListCFInputValue
import circlet.code.api.customFields.VcsCommitListCFValue
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.toEpochMillis
import circlet.platform.api.toKotlinXDateTime
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// Readers and writers of the code module's custom field types, which ApiClassesDeserializer
// registers. Sealed types carry their variant's simple name under "className".

private fun JsonElement.className(): String? = getElement("className", asObject())?.asValue()?.asText2()

/**
 * Reads a required text field: a missing key throws NullPointerException from !!.
 */
private fun JsonElement.text(key: String): String = getElement(key, asObject())!!.asValue().asText2()

/**
 * Returns null when the key is missing, so callers add !! for a required reference. The lambda
 * reads an inlined record body under className through the registry, and its !! turns a null
 * result into an error.
 */
private suspend fun <T : ARecord> JsonElement.ref(key: String, className: String, context: CallContext): Ref<T>? =
    getElement(key, asObject())?.let { el ->
        context.registry.deserializeRef<T>(el, context) { e, c -> c.registry.deserialize<T>(e.asObject(), c, className)!! }
    }

/**
 * type must match a MessageType constant exactly, otherwise valueOf throws
 * IllegalArgumentException. No call context is needed because both fields are plain text.
 */
fun parseUpsourceImportMessage(element: JsonElement): UpsourceImportMessage =
    UpsourceImportMessage(
        UpsourceImportMessage.MessageType.valueOf(element.text("type")),
        element.text("message")
    )

/**
 * Full needs project, repository and commitHash, while CommitHash needs only commitHash. For
 * example {"className": "CommitHash", "commitHash": "abc"} gives CommitHash("abc"). A missing
 * className reaches else, and the message then ends in null.
 */
fun parseCFCommitIdentifier(element: JsonElement): CFCommitIdentifier =
    when (val className = element.className()) {
        "Full" -> CFCommitIdentifier.Full(
            parseProjectIdentifier(getElement("project", element.asObject())!!),
            element.text("repository"),
            element.text("commitHash")
        )
        "CommitHash" -> CFCommitIdentifier.CommitHash(element.text("commitHash"))
        else -> throw IllegalArgumentException("Unknown CFCommitIdentifier class: $className")
    }

fun writeCFCommitIdentifier(value: CFCommitIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Written first so that parseCFCommitIdentifier can choose the variant; simpleName gives Full
    // or CommitHash, the exact strings its branches test.
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is CFCommitIdentifier.Full -> {
            // The project identifier is nested as an object, the same shape that
            // parseProjectIdentifier reads back in parseCFCommitIdentifier.
            context.putObject("project") { serializeProjectIdentifier(value.project, this, registry) }
            context.putString("repository", value.repository)
            context.putString("commitHash", value.commitHash)
        }
        is CFCommitIdentifier.CommitHash -> context.putString("commitHash", value.commitHash)
    }
}

/**
 * project is a required reference and authorProfile an optional one. commitDate is read as a Long
 * straight from the element, without asValue, and then converted to a date.
 */
suspend fun parseCommitInfo(element: JsonElement, context: CallContext): CommitInfo =
    CommitInfo(
        element.ref<PR_Project>("project", "PR_Project", context)!!,
        element.text("repository"),
        element.text("commitId"),
        element.text("message"),
        getElement("commitDate", element.asObject())!!.asLong().toKotlinXDateTime(),
        element.text("authorName"),
        element.text("authorEmail"),
        element.ref<TD_MemberProfile>("authorProfile", "TD_MemberProfile", context)
    )

fun writeCommitInfo(value: CommitInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The project is written as its id string only, while parseCommitInfo reads it back through
    // deserializeRef.
    context.putString("project", value.project.id)
    context.putString("repository", value.repository)
    context.putString("commitId", value.commitId)
    context.putString("message", value.message)
    // commitDate goes out as epoch milliseconds through toEpochMillis, which is the Long that
    // parseCommitInfo turns back into a date.
    context.putLong("commitDate", value.commitDate.toEpochMillis())
    context.putString("authorName", value.authorName)
    context.putString("authorEmail", value.authorEmail)
    // authorProfile is left out entirely when null. The reader then finds no key and maps it back
    // to null.
    value.authorProfile?.let { context.putString("authorProfile", it.id) }
}

/**
 * CFCommitInfo nests a full commit object under "commit", which goes to parseCommitInfo.
 * PermissionDenied carries only a reason string. Any other className throws.
 */
suspend fun parseCFCommitInfoBase(element: JsonElement, context: CallContext): CFCommitInfoBase =
    when (val className = element.className()) {
        "CFCommitInfo" -> CFCommitInfoBase.CFCommitInfo(parseCommitInfo(getElement("commit", element.asObject())!!, context))
        "PermissionDenied" -> CFCommitInfoBase.PermissionDenied(element.text("reason"))
        else -> throw IllegalArgumentException("Unknown CFCommitInfoBase class: $className")
    }

fun writeCFCommitInfoBase(value: CFCommitInfoBase, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // simpleName gives CFCommitInfo or PermissionDenied, the two names that parseCFCommitInfoBase
    // switches on.
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is CFCommitInfoBase.CFCommitInfo -> context.putObject("commit") { writeCommitInfo(value.commit, this, registry) }
        is CFCommitInfoBase.PermissionDenied -> context.putString("reason", value.reason)
    }
}

/**
 * Project is the only variant read, and its project reference is required, so a scope without it
 * throws NullPointerException.
 */
suspend fun parseVcsCFScope(element: JsonElement, context: CallContext): VcsCFScope =
    when (val className = element.className()) {
        "Project" -> VcsCFScope.Project(element.ref<PR_Project>("project", "PR_Project", context)!!)
        else -> throw IllegalArgumentException("Unknown VcsCFScope class: $className")
    }

fun writeVcsCFScope(value: VcsCFScope, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    // The when has a single branch, for Project, which writes the project reference as its id
    // under "project".
    when (value) {
        is VcsCFScope.Project -> context.putString("project", value.project.id)
    }
}

/**
 * This input variant holds a projectKey string rather than a reference, so unlike parseVcsCFScope
 * it needs no call context.
 */
fun parseVcsCFScopeInput(element: JsonElement): VcsCFScopeInput =
    when (val className = element.className()) {
        "Project" -> VcsCFScopeInput.Project(element.text("projectKey"))
        else -> throw IllegalArgumentException("Unknown VcsCFScopeInput class: $className")
    }

fun writeVcsCFScopeInput(value: VcsCFScopeInput, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is VcsCFScopeInput.Project -> context.putString("projectKey", value.projectKey)
    }
}

/**
 * commit may be missing, and the field then stays null. When present, it is parsed as a
 * CFCommitIdentifier, which needs no call context.
 */
fun parseVcsCommitCFInputValue(element: JsonElement): VcsCommitCFInputValue =
    VcsCommitCFInputValue(getElement("commit", element.asObject())?.let { parseCFCommitIdentifier(it) })

/**
 * vcsCFScope is required and is handed to parseVcsCFScope, which accepts only the Project variant.
 */
suspend fun parseVcsCommitCFParameters(element: JsonElement, context: CallContext): VcsCommitCFParameters =
    VcsCommitCFParameters(parseVcsCFScope(getElement("vcsCFScope", element.asObject())!!, context))

fun parseVcsCommitCFParametersInput(element: JsonElement): VcsCommitCFParametersInput =
    VcsCommitCFParametersInput(parseVcsCFScopeInput(getElement("vcsCFScope", element.asObject())!!))

/**
 * A missing commit gives a value whose commit is null. When present, it goes to
 * parseCFCommitInfoBase, which may return PermissionDenied instead of commit info.
 */
suspend fun parseVcsCommitCFValue(element: JsonElement, context: CallContext): VcsCommitCFValue =
    VcsCommitCFValue(getElement("commit", element.asObject())?.let { parseCFCommitInfoBase(it, context) })

/**
 * commits is cast straight to JsonArray without !!, so a missing key fails at the cast. Each
 * element becomes a CFCommitIdentifier in array order.
 */
suspend fun parseVcsCommitListCFInputValue(element: JsonElement, context: CallContext): VcsCommitListCFInputValue =
    VcsCommitListCFInputValue((getElement("commits", element.asObject()) as JsonArray).elements().map { parseCFCommitIdentifier(it) })

/**
 * Uses the same list handling as the input form, but each element becomes a CFCommitInfoBase, so
 * one list may mix readable commits and PermissionDenied entries.
 */
suspend fun parseVcsCommitListCFValue(element: JsonElement, context: CallContext): VcsCommitListCFValue =
    VcsCommitListCFValue((getElement("commits", element.asObject()) as JsonArray).elements().map { parseCFCommitInfoBase(it, context) })
