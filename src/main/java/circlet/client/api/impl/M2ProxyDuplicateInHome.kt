/*
 * Sends the M2 duplicateInHome call with a flat JSON body holding the group id and the chosen
 * value's name string. Nothing is read back from the reply.
 */
package circlet.client.api.impl

import circlet.client.api.chat.ChatContactsGroupDuplicateInHome
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend internal fun M2Proxy.duplicateInHome(groupId: String, value: ChatContactsGroupDuplicateInHome?): Unit {
  apiDecorator.decorate {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val builder0 = JsonBuilderContext(node, factory, objectMapper)
    run {
      builder0.putValue("groupId", groupId)
    }
    run {
      val builder1 = builder0.field("value")
      run {
        // A null value adds nothing to the "value" builder, so that field gets no string;
        // otherwise value.name is written as the string.
        if (value != null) {
          val value0 = value.name
          builder1.addString(value0)
        }
      }
    }
    val wrapper = run {
      JsonObjectWrapper(node)
    }
    apiService.call( "M2", "duplicateInHome", wrapper, true)
  }
}
