/*
 * Reads an ApplicableTutorial: one Tutorial constant and a required list of Tutorial constants,
 * both matched by name with enumValueOf.
 */
package circlet.client.api.impl

import circlet.client.api.ApplicableTutorial
import circlet.client.api.tutorial.Tutorial
import circlet.platform.api.CallContext
import runtime.json.asValue
import runtime.json.asText
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ApplicableTutorial(reader: JsonElement, context: CallContext): ApplicableTutorial {
    val json = reader as JsonObject
    // Any name that matches no Tutorial constant throws IllegalArgumentException and fails the
    // whole parse; an empty array yields an empty list.
    return ApplicableTutorial(
        tutorial = getElement("tutorial", json)!!.let { enumValueOf<Tutorial>(it.asValue().asText()) },
        recommendedAfterTutorials = getElement("recommendedAfterTutorials", json)!!.let { (it as JsonArray).elements().map { enumValueOf<Tutorial>(it.asValue().asText()) } }
    )
}
