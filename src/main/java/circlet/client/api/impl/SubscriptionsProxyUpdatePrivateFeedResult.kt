/*
 * Builds the "updatePrivateFeed" request by hand and returns the call's result as Unit?. The id is
 * always written, while name, icon and color are written only when they are not null.
 */
package circlet.client.api.impl

import circlet.client.api.PrivateFeedColor
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun SubscriptionsProxy.updatePrivateFeedResult(id: String, name: String?, icon: String?, color: PrivateFeedColor?): kotlin.Unit? {
        val factory = JsonNodeFactory(false)
        val callInfo = ObjectNode(factory)
        val json = JsonBuilderContext(callInfo, factory, objectMapper)
        json.putString("id", id)
        if (name !=null) {
            json.putString("name", name)
        }
        if (icon !=null) {
            json.putString("icon", icon)
        }
        // The color goes through serializePrivateFeedColor into the "color" field. For example,
        // id="f1", name=null, icon="i" and color=null send {"id":"f1","icon":"i"}.
        if (color !=null) {
            val refs = json.field("color")
            serializePrivateFeedColor(color, refs, service.serializationRegistry)
        }
        
        // The reply carries nothing to read.
        return service.call("Subscriptions", "updatePrivateFeed", JsonObjectWrapper(callInfo), true)
      
}
