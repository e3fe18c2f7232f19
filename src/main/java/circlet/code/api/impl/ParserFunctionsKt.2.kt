package circlet.code.api.impl

import circlet.code.api.ReviewAuthorParam
import circlet.code.api.ReviewCommitIn
import circlet.code.api.ReviewerParam
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

public suspend fun CallContext.parse_List_ReviewAuthorParam(arrayNode: ArrayNode?): List<ReviewAuthorParam>? {
    // A null array yields null rather than an empty list, so callers can tell an absent field from
    // an empty one.
    if (arrayNode == null) return null
    val list = ArrayList<ReviewAuthorParam>()
    // Elements are parsed in index order, so the result keeps the JSON array's order; an empty
    // array gives an empty list.
    for (it in 0 until arrayNode.size()) {
        list.add(parseReviewAuthorParam(arrayNode[it]))
    }
    return list
}

public suspend fun CallContext.parse_List_ReviewCommitIn(arrayNode: ArrayNode?): List<ReviewCommitIn>? {
    // Null in, null out; same rule as the other list parsers here.
    if (arrayNode == null) return null
    val list = ArrayList<ReviewCommitIn>()
    for (it in 0 until arrayNode.size()) {
        list.add(parseReviewCommitIn(arrayNode[it]))
    }
    return list
}

public suspend fun CallContext.parse_List_ReviewerParam(arrayNode: ArrayNode?): List<ReviewerParam>? {
    if (arrayNode == null) return null
    val list = ArrayList<ReviewerParam>()
    for (it in 0 until arrayNode.size()) {
        list.add(parseReviewerParam(arrayNode[it]))
    }
    return list
}
