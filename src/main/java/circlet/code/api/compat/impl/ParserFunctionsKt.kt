/*
 * Turns JSON into code-review API values: a participant slot and each side of a diff are chosen by
 * their "className" text, and attachments are built through the serialization registry taken from
 * the call context. The call context is passed on to the nested parsers.
 */
package circlet.code.api.compat.impl

import circlet.code.api.CodeReviewParticipantCodeOwnerSlot
import circlet.code.api.CodeReviewParticipantQualityGateSlot
import circlet.code.api.CodeReviewParticipantSlotBase
import circlet.code.api.DiffContext
import circlet.code.api.DiffSide
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText
import runtime.json.getElement
import circlet.client.api.AttachmentIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.ArrayNode

/** Parses a polymorphic class and returns a [CodeReviewParticipantSlotBase] inheritor chosen by its class name. */
internal suspend fun parse_CodeReviewParticipantSlotBase(
        context: CallContext, serialized: JsonElement
): CodeReviewParticipantSlotBase =
    when ((serialized as JsonObject).getElement("className")?.asText()) {
        "CodeReviewParticipantQualityGateSlot" -> {
            // Participants are parsed with the same context before the slot is built, and "index"
            // must hold an integer.
            val participants = parse_List_CodeReviewParticipant(context, serialized["participants"])
            val index = serialized["index"].asInt()
            CodeReviewParticipantQualityGateSlot(index, participants)
        }
        "CodeReviewParticipantCodeOwnerSlot" -> {
            val participants = parse_List_CodeReviewParticipant(context, serialized["participants"])
            val pattern = serialized["pattern"].asText()
            CodeReviewParticipantCodeOwnerSlot(participants, pattern)
        }
        // A missing "className" and an unknown one both throw IllegalStateException, so each new
        // slot subclass needs its own branch here.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }

/**
 * Both "left" and "right" must be JSON objects, or the cast throws. Each side needs "revision",
 * and a NonEmpty side also needs "path".
 */
internal suspend fun parse_DiffContext(
        context: CallContext, serialized: JsonElement
): DiffContext =
    DiffContext(
            (serialized["left"] as JsonObject).let {
                // This dispatch is repeated for the right side, so changes to it must be made in
                // both places.
                when (it.getElement("className")?.asText()) {
                    "Empty" -> DiffSide.Empty(it["revision"].asText())
                    "NonEmpty" -> DiffSide.NonEmpty(it["revision"].asText(), it["path"].asText())
                    null -> error("Class name is not found")
                    else -> error("Class name is not recognized")
                }
            },
            (serialized["right"] as JsonObject).let {
                when (it.getElement("className")?.asText()) {
                    "Empty" -> DiffSide.Empty(it["revision"].asText())
                    "NonEmpty" -> DiffSide.NonEmpty(it["revision"].asText(), it["path"].asText())
                    null -> error("Class name is not found")
                    else -> error("Class name is not recognized")
                }
            }
    )

public suspend fun parse_List_AttachmentIn(ctx: CallContext, arrayNode: ArrayNode): List<AttachmentIn> {
    val resultList = ArrayList<AttachmentIn>()
    // An empty array gives the range 0..-1, which runs no times, so the result is an empty list.
    for (i in 0..arrayNode.size() - 1) {
        // Each element is cast to an object, and the registry picks its concrete type. If the
        // result is not an AttachmentIn, the cast throws.
        resultList.add(ExtendableSerializationRegistry.deserializeWithRegistry(ctx.getRegistry(), arrayNode[i] as JsonObject, ctx) as AttachmentIn)
    }
    return resultList
}
