package circlet.client.api.impl

import circlet.client.api.ApplicableTutorial
import circlet.client.api.tutorial.Tutorial
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ApplicableTutorial(reader: JsonElement, context: CallContext): ApplicableTutorial {
    val json = reader as JsonObject
    return ApplicableTutorial(
        tutorial = getElement("tutorial", json)!!.let { context.registry.deserialize<Tutorial>(it.asObject(), context, "Tutorial")!! },
        recommendedAfterTutorials = getElement("recommendedAfterTutorials", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<Tutorial>(it.asObject(), context, "Tutorial")!! } }
    )
}
