package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toEpochMillis
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.json.parseElement

internal suspend fun M2Proxy.getTotalUnreadMentionsResult(channel: String, readTime: KotlinXDateTime?): Any? {
    val factory = JsonNodeFactory(false)
    val rootNode = ObjectNode(factory)
    val jsonBuilderContext = JsonBuilderContext(rootNode, factory, objectMapper)
    jsonBuilderContext.putString("channel", channel)
    
    readTime?.let {
        jsonBuilderContext.putLong("readTime", it.toEpochMillis())
    }
    return apiService.callNotNull("M2", "getTotalUnreadMentions", JsonObjectWrapper(rootNode), true) { d: JsonElement, cc: CallContext ->
        parseElement(d, cc)
    }
}
