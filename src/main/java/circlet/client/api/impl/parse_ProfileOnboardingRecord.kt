/*
 * Reads a ProfileOnboardingRecord with a required id, arenaId and completed flag, plus three
 * optional step flags.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileOnboardingRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ProfileOnboardingRecord(reader: JsonElement, context: CallContext): ProfileOnboardingRecord {
    val json = reader as JsonObject
    // skippedSteps, optionalSteps and finalStep become null when their key is missing, so null
    // means absent rather than false. completed must be present or the parse throws.
    return ProfileOnboardingRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        completed = getElement("completed", json)!!.let { it.asValue().asBoolean() },
        skippedSteps = getElement("skippedSteps", json)?.let { it.asValue().asBoolean() },
        optionalSteps = getElement("optionalSteps", json)?.let { it.asValue().asBoolean() },
        finalStep = getElement("finalStep", json)?.let { it.asValue().asBoolean() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
