/*
 * Writes a succeeded task execution with the same ten keys in the same order as the failure
 * writer. None of them is checked for null, and "project" is nested through serializeProjectKey.
 */
package circlet.client.api.impl

import circlet.client.api.M2TaskExecutionSucceedItemContent
import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2TaskExecutionSucceedItemContent(value: M2TaskExecutionSucceedItemContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("taskExecutionId", value.taskExecutionId)
    context.putString("taskExecutionName", value.taskExecutionName)
    context.putString("repoName", value.repoName)
    context.putString("branchName", value.branchName)
    context.putString("commit", value.commit)
    context.putString("shortCommitMessage", value.shortCommitMessage)
    context.putObject("project") { serializeProjectKey(value.project, this, registry) }
    // finishDateTime is written as a Long through putLong, as held in the field, with no
    // conversion here.
    context.putLong("finishDateTime", value.finishDateTime)
    context.putString("triggerInfo", value.triggerInfo)
    context.putString("details", value.details)
}
