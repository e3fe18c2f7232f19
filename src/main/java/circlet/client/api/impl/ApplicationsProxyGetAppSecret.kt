/*
 * Sends Applications getAppSecret with a body that holds a single application object, and returns
 * the reply as a String. The identifier is serialized into a nested node only when it is non-null.
 * That node is sunk into the application field in every case, and the wrapped body goes through
 * proxy.service.call inside the decorator.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.apps.ApplicationIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.objectMapper

public suspend fun ApplicationsProxy.getAppSecret(): String {
                return this.decorator.decorate {
                    val application: ApplicationIdentifier? = null
                    val factory = JsonNodeFactory(false)
                    val node = ObjectNode(factory)
                    // From here on, context is the application field, not the root, so the factory
                    // and mapper read below come from that field.
                    val context = JsonBuilderContext(node, factory, objectMapper).field("application")
                    val applicationFactory = context.factory
                    val applicationNode = CommonHelpers.newObjectNode(applicationFactory, applicationFactory)
                    val applicationContext = JsonBuilderContext(applicationNode, applicationFactory, context.mapper)
                    val proxy = this@getAppSecret
                    if (application != null) {
                        serializeApplicationIdentifier(application, applicationContext, proxy.service.serializationRegistry)
                    }
                    // Sinking happens after serialization, so the field receives the node as
                    // filled above.
                    context.sink(applicationNode)
                    val wrapper = JsonObjectWrapper(node)
                    // The reply is read as a single value, and asText2 converts it into the
                    // returned String.
                    proxy.service.call("Applications", "getAppSecret", wrapper, true) { element, _ ->
                        asText2(element.asValue())
                    }
                }
            }
