/*
 * Writes MergeSelectOptions as a JSON object: four modes by enum constant name, the squash
 * message, the delete flag and a list of target statuses for linked issues.
 */
package circlet.client.api.impl

import circlet.client.api.MergeSelectOptions
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMergeSelectOptions(value: MergeSelectOptions, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("operation", value.operation.name)
    context.putString("mergeMode", value.mergeMode.name)
    context.putString("rebaseMode", value.rebaseMode.name)
    context.putString("squashMode", value.squashMode.name)
    context.putString("squashCommitMessage", value.squashCommitMessage)
    context.putBoolean("deleteSourceBranch", value.deleteSourceBranch)
    // Each target status is written as a nested object by calling
    // serializeTargetStatusForLinkedIssue directly instead of going through serializePolymorphic.
    context.putArray("targetStatusesForLinkedIssues") { for (item in value.targetStatusesForLinkedIssues) addObject { serializeTargetStatusForLinkedIssue(item, this, registry) } }
}
