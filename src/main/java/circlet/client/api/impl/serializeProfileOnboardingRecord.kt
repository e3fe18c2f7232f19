/*
 * Writes a ProfileOnboardingRecord as a JSON object with id, the required completed flag, three
 * optional boolean flags and arenaId.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileOnboardingRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileOnboardingRecord(value: ProfileOnboardingRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putBoolean("completed", value.completed)
    val skippedSteps = value.skippedSteps
    // skippedSteps, optionalSteps and finalStep are each checked separately, and a null leaves its
    // key out, so an absent flag differs from false in the output.
    if (skippedSteps != null) {
        context.putBoolean("skippedSteps", skippedSteps)
    }
    val optionalSteps = value.optionalSteps
    if (optionalSteps != null) {
        context.putBoolean("optionalSteps", optionalSteps)
    }
    val finalStep = value.finalStep
    if (finalStep != null) {
        context.putBoolean("finalStep", finalStep)
    }
    context.putString("arenaId", value.arenaId)
}
