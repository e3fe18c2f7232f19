/*
 * Builds an "updatePersonalSubscriptionSubject" request directly with Jackson nodes instead of
 * jsonObject. A JsonBuilderContext writes into the root ObjectNode callInfo: first a nested
 * "profile" object, then the "subjectCode" and "feed" strings.
 * JsonRequestWrapper.addBooleanFieldAndWrap then adds "enabled" and wraps the root for
 * service.call.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun SubscriptionsProxy.updatePersonalSubscriptionSubjectResult(subjectCode: String, feed: String, enabled: Boolean, profile: ProfileIdentifier?) {
        val factory = JsonNodeFactory(false)
        val callInfo = ObjectNode(factory)
        val json = JsonBuilderContext(callInfo, factory, objectMapper)
        // The nested object gets its own JsonBuilderContext, so the profile fields go into
        // parameterInfo and not into the root.
        run {
            val refs = json.field("profile")
            with (refs) {
                with (nodeFactory) {
                    val parameterInfo = objectNode()
                    val resultCtx = JsonBuilderContext(parameterInfo, nodeFactory, mapper)
                    // A null profile leaves parameterInfo empty, but sink still runs either way,
                    // so the empty object is still handed to the "profile" field.
                    if (profile !=null) {
                        serializeProfileIdentifier(profile, resultCtx, service.serializationRegistry)
                    }
                    sink(parameterInfo)
                }
            }
        }

        json.putString("subjectCode", subjectCode)
        json.putString("feed", feed)
        
        val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(enabled, json, "enabled", callInfo)

        service.call("Subscriptions", "updatePersonalSubscriptionSubject", wrapper, true)
      
}
