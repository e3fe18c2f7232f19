package circlet.code.api.impl

import circlet.client.api.AttachmentIn
import circlet.code.api.ReviewAuthorParam
import circlet.code.api.ReviewerParam
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject

/**
 * Builds a list with one entry per array element, in array order; an empty array gives an empty
 * list. Despite the name, nothing here skips or checks for null elements. The context is unused.
 */
internal suspend fun parse_ListNullable_ReviewAuthorParam(arrayNode: ArrayNode, c: CallContext): ArrayList<ReviewAuthorParam> {
    val result = arrayListOf<ReviewAuthorParam>()
    for (i in 0 until arrayNode.size()) {
        val j = arrayNode[i]
        result.add(parseReviewAuthorParam(j))
    }
    return result
}

internal suspend fun parse_ListNullable_ReviewerParam(arrayNode: ArrayNode, c: CallContext): ArrayList<ReviewerParam> {
    val result = arrayListOf<ReviewerParam>()
    for (i in 0 until arrayNode.size()) {
        val j = arrayNode[i]
        result.add(parseReviewerParam(j))
    }
    return result
}

/**
 * Each element is cast to JsonObject, then to AttachmentIn, so a non-object element or a different
 * registered type throws.
 */
internal suspend fun parse_List_AttachmentIn(arrayNode: ArrayNode, c: CallContext): ArrayList<AttachmentIn> {
    val result = arrayListOf<AttachmentIn>()
    for (i in 0 until arrayNode.size()) {
        val j = arrayNode[i]
        // Attachments are polymorphic, so they are resolved through the context's serialization registry
        result.add(c.registry.deserializeWithRegistry(j as JsonObject, c) as AttachmentIn)
    }
    return result
}
