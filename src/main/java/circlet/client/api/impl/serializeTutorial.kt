package circlet.client.api.impl

import circlet.client.api.TutorialModification
import circlet.client.api.tutorial.Tutorial
import circlet.client.api.tutorial.TutorialId
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements

/** Writes [value] (an enum, TutorialId) as the string value of the field that [context] stands for. */
fun serializeTutorial(value: Tutorial, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    context.addString(value.name)
}

fun writeTutorial(value: Tutorial, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeTutorial(value, context, registry)

/** Writes a modification with its class name ahead of its tutorial; "Complete"/"Skip" stand in no registry. */
fun serializeTutorialModification(value: TutorialModification, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is TutorialModification.Complete -> context.putString("tutorial", value.tutorial.name)
        is TutorialModification.Skip -> context.putString("tutorial", value.tutorial.name)
    }
}

/** Reads a reply list of tutorials, each the enum's name. */
fun parseTutorialList(json: JsonElement): List<Tutorial> =
    (json as JsonArray).elements().map { enumValueOf<TutorialId>(it.asValue().asText()) }
