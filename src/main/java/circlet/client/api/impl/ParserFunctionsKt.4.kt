package circlet.client.api.impl

import circlet.blogs.api.impl.getElementAt
import circlet.client.api.FTSQueryFilter
import circlet.client.api.FeedbackAttachment
import circlet.client.api.GitBranchFilter
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement

suspend fun parse_List_FeedbackAttachment(arrayNode: ArrayNode, callContext: CallContext): ArrayList<FeedbackAttachment> {
    // Elements keep the array's order; an empty array gives an empty list.
    val list = ArrayList<FeedbackAttachment>()
    for ( i in 0 until arrayNode.size()){
        val elem = arrayNode.getElementAt(i,"arrayNode[it]")
        val obj = elem as JsonObject
        // Both fields are required: a missing "filename" or "data" key throws on the non-null
        // assertion rather than yielding a partial attachment.
        list.add(FeedbackAttachment((getElement("filename", obj)!! as JsonValue).asText2(),(getElement("data", obj)!! as JsonValue).asText2()))
    }
    return list
}

suspend fun parse_List_FTSQueryFilter(arrayNode: ArrayNode, callContext: CallContext): ArrayList<FTSQueryFilter> {
    val list = ArrayList<FTSQueryFilter>()
    for ( i in 0 until arrayNode.size()){
        val elem = arrayNode.getElementAt(i,"arrayNode[it]")
        // Each element is resolved through the call's serialization registry, so a concrete
        // FTSQueryFilter subtype is chosen at runtime; an element that is not a JSON object fails
        // the cast.
        list.add(ExtendableSerializationRegistry.deserializeWithRegistry(callContext.getRegistry(),elem as JsonObject,callContext) as FTSQueryFilter)
    }
    return list
}

suspend fun parse_List_GitBranchFilter(arrayNode: ArrayNode, callContext: CallContext): ArrayList<GitBranchFilter> {
    val list = ArrayList<GitBranchFilter>()
    for ( i in 0 until arrayNode.size()){
        val elem = arrayNode.getElementAt(i,"arrayNode[it]")
        // Per-element parsing is delegated to parseGitBranchFilter with the same call context.
        list.add(parseGitBranchFilter(elem,callContext))
    }
    return list
}
