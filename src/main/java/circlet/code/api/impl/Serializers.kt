/*
 * Turns the code module's request arguments into JSON through the runtime builder contexts.
 * Enum-like values are added as a bare string into a value context, while records are written
 * field by field into an object context, opening nested objects with putObject or putArray. Many
 * writers exist twice: as a plain function and as an extension that only forwards to it, so both
 * call shapes give the same output. Several hand off straight to the client module's writers, and
 * the reviewer's quality-gate slot goes back through the registry for its runtime class.
 */
package circlet.code.api.impl

import circlet.client.api.GitRebaseMode
import circlet.client.api.GitSquashMode
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TargetStatusForLinkedIssue
import circlet.client.api.impl.serializeBatchInfo
import circlet.client.api.impl.serializeProfileIdentifier
import circlet.client.api.impl.serializeProjectKey
import circlet.code.api.ApprovalRule
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewState
import circlet.code.api.DiffSide
import circlet.code.api.ReviewCommitIn
import circlet.code.api.ReviewSorting
import circlet.code.api.ReviewType
import circlet.code.api.ReviewerParam
import circlet.platform.api.KOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext

// Writers of the code module's request arguments, in the shapes the proxies call them by. Enums go
// out as their constant's name; sealed types carry their variant's simple name under "className".

internal fun serializeCodeReviewParticipantRole(value: CodeReviewParticipantRole, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    context.addString(value.name)

/**
 * The distinct JVM name is needed because on the JVM this extension's receiver becomes its first
 * parameter, which would give it the same signature as the plain function above.
 */
@JvmName("serializeCodeReviewParticipantRoleExt")
internal fun CodeReviewParticipantRole.serializeCodeReviewParticipantRole(context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeCodeReviewParticipantRole(this, context, registry)

internal fun serializeCodeReviewState(value: CodeReviewState, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    context.addString(value.name)

internal fun serializeGitSquashMode(value: GitSquashMode, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    context.addString(value.name)

internal fun serializeGitRebaseMode(value: GitRebaseMode, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    context.addString(value.name)

internal fun ReviewType.writeReviewType(context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    context.addString(name)

internal fun ReviewSorting.writeReviewSorting(context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    context.addString(name)

/**
 * Adds nothing of its own; the batch fields are written by the client module's serializeBatchInfo.
 */
internal fun writeBatchInfo(value: BatchInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeBatchInfo(value, context, registry)

@JvmName("writeBatchInfoExt")
internal fun BatchInfo.writeBatchInfo(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeBatchInfo(this, context, registry)

internal fun ProfileIdentifier.writeProfileIdentifier(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeProfileIdentifier(this, context, registry)

/**
 * The builder's putBoolean and putInt take the value first and the key second, the reverse of
 * putString, so a swapped argument still compiles only when the types happen to fit.
 */
internal fun writeOption(option: KOption<String>, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putBoolean(option.hasValue, "hasValue")
    // "hasValue" is always written, but "value" only when non-null, so an option whose value is
    // null yields just {"hasValue": ...}.
    option.value?.let { context.putString("value", it) }
}

internal fun serializeDiffSide(value: DiffSide, context: JsonBuilderContext) {
    // simpleName is null for anonymous or local classes, and the !! would then throw instead of
    // writing an empty name.
    context.putString("className", value::class.simpleName!!)
    context.putString("revision", value.revision)
    value.path?.let { context.putString("path", it) }
}

internal fun serializeCodeDiscussionAnchor(value: CodeDiscussionAnchor, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The project is written as a nested object by the client module's project-key writer, not as
    // a plain string.
    context.putObject("project") { serializeProjectKey(value.project, this, registry) }
    context.putString("repository", value.repository)
    context.putString("revision", value.revision)
    value.filename?.let { context.putString("filename", it) }
    // Only null is skipped, so a line of 0 is still written.
    value.line?.let { context.putInt(it, "line") }
    value.oldLine?.let { context.putInt(it, "oldLine") }
    // The interpolated line state is written by its enum constant's name, like the enum writers
    // above.
    value.interpolatedLineState?.let { context.putString("interpolatedLineState", it.name) }
}

internal fun writeReviewCommitIn(value: ReviewCommitIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("repository", value.repository)
    context.putString("commit", value.commit)
}

internal fun writeApprovalRule(value: ApprovalRule, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // An empty approvedBy list still writes the key, as an empty array.
    context.putArray("approvedBy") { value.approvedBy.forEach { addString(it) } }
}

internal fun serializeReviewerParam(value: ReviewerParam, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("profileId", value.profileId)
    // Null optional fields are left out entirely rather than written as JSON null.
    value.isCodeOwner?.let { context.putBoolean(it, "isCodeOwner") }
    value.qualityGateSlot?.let { slot ->
        context.putObject("qualityGateSlot") {
            // "className" is put before the registry writes the slot's own fields, so it leads the
            // nested object; the registry is asked for the slot's runtime class, not its declared
            // type.
            putString("className", slot::class.simpleName!!)
            registry.serialize(slot, slot::class, this)
        }
    }
}

@JvmName("serializeReviewerParamExt")
internal fun ReviewerParam.serializeReviewerParam(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeReviewerParam(this, context, registry)

internal fun serializeTargetStatusForLinkedIssue(value: TargetStatusForLinkedIssue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("issueId", value.issueId)
    value.issueStatusId?.let { context.putString("issueStatusId", it) }
    value.isExternalIssue?.let { context.putBoolean(it, "isExternalIssue") }
}

internal fun ProjectIdentifier.serializeProjectIdentifier(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    circlet.client.api.impl.serializeProjectIdentifier(this, context, registry)

internal fun ProfileIdentifier.serializeProfileIdentifier(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeProfileIdentifier(this, context, registry)

internal fun serializeReviewIdentifier(value: ReviewIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    // Besides "className", each variant writes one field of its own; for example, a Number holding
    // 5 gives className "Number" and number 5.
    when (value) {
        is ReviewIdentifier.Number -> context.putInt(value.number, "number")
        is ReviewIdentifier.Key -> context.putString("key", value.key)
        is ReviewIdentifier.Id -> context.putString("id", value.id)
    }
}

@JvmName("serializeReviewIdentifierExt")
internal fun ReviewIdentifier.serializeReviewIdentifier(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeReviewIdentifier(this, context, registry)
