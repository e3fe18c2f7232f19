/*
 * Sends Applications getAppSshKeys with a body that holds a single application object, and returns
 * the parsed reply as a list. The identifier is written into a nested node only when it is
 * non-null, and that node is always sunk into the application field. The reply is parsed by
 * getAppSshKeysParser.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.apps.ApplicationIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun ApplicationsProxy.getAppSshKeys(): List<*> {
                return this.decorator.decorate {
                    val application: ApplicationIdentifier? = null
                    val factory = JsonNodeFactory(false)
                    val node = ObjectNode(factory)
                    // Here context is the application field rather than the root node, so the
                    // factory and mapper below belong to that field.
                    val context = JsonBuilderContext(node, factory, objectMapper).field("application")
                    val applicationFactory = context.factory
                    val applicationNode = CommonHelpers.newObjectNode(applicationFactory, applicationFactory)
                    val applicationContext = JsonBuilderContext(applicationNode, applicationFactory, context.mapper)
                    val proxy = this@getAppSshKeys
                    if (application != null) {
                        serializeApplicationIdentifier(application, applicationContext, proxy.service.serializationRegistry)
                    }
                    // The node is sunk only after serialization, so the field receives the filled
                    // node.
                    context.sink(applicationNode)
                    val wrapper = JsonObjectWrapper(node)
                    proxy.service.call("Applications", "getAppSshKeys", wrapper, true) { element, callContext ->
                        getAppSshKeysParser(element, callContext)
                    }
                } as List<*>
            }
