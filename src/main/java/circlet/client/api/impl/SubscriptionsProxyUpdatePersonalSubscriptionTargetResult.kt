/*
 * Builds and sends an "updatePersonalSubscriptionTarget" request with Jackson nodes. Every field
 * is written into the root ObjectNode callInfo through one builder context: a nested "profile"
 * object, the "targetCode" and "feed" strings, and an "eventCodes" array. callInfo is then wrapped
 * in JsonObjectWrapper and sent.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun SubscriptionsProxy.updatePersonalSubscriptionTargetResult(targetCode: String, feed: String, profile: ProfileIdentifier?, eventCodes: List<String>) {
        val factory = JsonNodeFactory(false)
        val callInfo = ObjectNode(factory)
        val json = JsonBuilderContext(callInfo, factory, objectMapper)
        run {
            val refs = json.field("profile")
            with (refs) {
                with (nodeFactory) {
                    val parameterInfo = objectNode()
                    val resultCtx = JsonBuilderContext(parameterInfo, nodeFactory, mapper)
                    // With a null profile the nested object stays empty, but sink still runs, so
                    // it is passed to the "profile" field anyway.
                    if (profile !=null) {
                        serializeProfileIdentifier(profile, resultCtx, service.serializationRegistry)
                    }
                    sink(parameterInfo)
                }
            }
        }

        json.putString("targetCode", targetCode)
        json.putString("feed", feed)
        
        // Codes are added in list order, so ["a","b"] becomes "eventCodes":["a","b"]. An empty
        // list still writes "eventCodes":[].
        json.putArray("eventCodes") {
            eventCodes.forEach {
                addString(it)
            }
        }
        
        // callInfo already holds every field written through json, because that context writes
        // into callInfo.
        service.call("Subscriptions", "updatePersonalSubscriptionTarget", JsonObjectWrapper(callInfo), true)
      
}
