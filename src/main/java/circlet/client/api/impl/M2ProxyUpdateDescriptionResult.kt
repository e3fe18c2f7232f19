/*
 * Sends the M2 updateDescription call. It builds a root JSON object holding a nested sharedChannel
 * object and a description string field, then passes the request to the API service without
 * reading any reply.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ChannelIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun M2Proxy.updateDescriptionResult(description: String, sharedChannel: ChannelIdentifier?, accessor: Any?): Unit {
  val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(accessor, 0)
  val rootObject: ObjectNode = ObjectNode(factory)
  val wrapper = JsonBuilderContext(rootObject, factory, objectMapper)
  val sharedChannelValue = wrapper.field("sharedChannel")
  // nested object that holds the serialized channel identifier
  val sharedChannelObject: ObjectNode = CommonHelpers.newObjectNode(sharedChannelValue.factory, sharedChannelValue.factory)
  val sharedChannelContext = JsonBuilderContext(sharedChannelObject, sharedChannelValue.factory, sharedChannelValue.objectMapper)
  // When sharedChannel is null, nothing is serialized, but the empty nested object is still handed
  // to the field's setter on the next step.
  if (sharedChannel !== null) {
    serializeChannelIdentifier(sharedChannel, sharedChannelContext, apiService.serializationRegistry)
  }
  sharedChannelValue.setter(sharedChannelObject)
  val request = CommonHelpers.addStringFieldAndWrap(wrapper, "description", description, rootObject)
  // The call's result is discarded, so the function returns Unit once the call completes.
  apiService.call("M2", "updateDescription", request, true)
}
