/*
 * Builds lists of review author, reviewer, commit and attachment inputs from Jackson array nodes,
 * parsing elements in array order. Each element goes to a per-type parse function, except
 * attachments, which go through the call context's registry. The internal helpers need a non-null
 * array, while the public CallContext extensions map a null array to null.
 */
package circlet.code.api.impl

import circlet.client.api.AttachmentIn
import circlet.code.api.ReviewAuthorParam
import circlet.code.api.ReviewerParam
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject
import circlet.code.api.ReviewCommitIn

/**
 * Unlike the public extension of the same element type, this needs a non-null array, and c goes
 * unused.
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

internal suspend fun parse_List_AttachmentIn(arrayNode: ArrayNode, c: CallContext): ArrayList<AttachmentIn> {
    val result = arrayListOf<AttachmentIn>()
    for (i in 0 until arrayNode.size()) {
        // Each element must be a JsonObject, and the registry must return an AttachmentIn, or a
        // cast throws ClassCastException.
        val j = arrayNode[i]
        // Attachments are polymorphic, so they are resolved through the context's serialization registry
        result.add(c.registry.deserializeWithRegistry(j as JsonObject, c) as AttachmentIn)
    }
    return result
}

/**
 * A null array returns null, but an empty array returns an empty list, so callers can tell the two
 * apart.
 */
public suspend fun CallContext.parse_List_ReviewAuthorParam(arrayNode: ArrayNode?): List<ReviewAuthorParam>? {
    if (arrayNode == null) return null
    val list = ArrayList<ReviewAuthorParam>()
    for (it in 0 until arrayNode.size()) {
        list.add(parseReviewAuthorParam(arrayNode[it]))
    }
    return list
}

public suspend fun CallContext.parse_List_ReviewCommitIn(arrayNode: ArrayNode?): List<ReviewCommitIn>? {
    if (arrayNode == null) return null
    val list = ArrayList<ReviewCommitIn>()
    for (it in 0 until arrayNode.size()) {
        list.add(parseReviewCommitIn(arrayNode[it]))
    }
    return list
}

/**
 * Mirrors the two extensions above for reviewers.
 */
public suspend fun CallContext.parse_List_ReviewerParam(arrayNode: ArrayNode?): List<ReviewerParam>? {
    if (arrayNode == null) return null
    val list = ArrayList<ReviewerParam>()
    for (it in 0 until arrayNode.size()) {
        list.add(parseReviewerParam(arrayNode[it]))
    }
    return list
}
