/*
 * Sends the Applications forceArchiveApp request after first requiring the
 * ApplicationUninstalledPayload API flag. The body holds only an application object built from the
 * identifier. The root node is wrapped directly in a JsonObjectWrapper and sent without a result
 * parser, so the call returns nothing.
 */
package circlet.client.api.impl

import runtime.json.JsonObjectWrapper
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class ApplicationsProxyForceArchiveAppResult(private val decorator : ApplicationsProxy, private val identifier : ApplicationIdentifier?) {
    suspend operator fun invoke() : Unit {
        // The flag check comes before any JSON is built or sent.
        requireApiFlag(Applications.Flags.ApplicationUninstalledPayload, decorator.service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The outer builder context is used only to get the application field handle, and nothing
        // else is written to the root.
        val applicationValue = JsonBuilderContext(node, factory, objectMapper).field("application")
        val applicationFactory = applicationValue.factory
        val applicationNode = CommonHelpers.newObjectNode(applicationFactory, applicationFactory)
        val applicationContext = JsonBuilderContext(applicationNode, applicationFactory, applicationValue.mapper)
        identifier?.let { serializeApplicationIdentifier(it, applicationContext, decorator.service.serializationRegistry) }
        // As in deleteAppSshKey, a null identifier still leaves an empty application object in the
        // body.
        applicationValue.sink(applicationNode)
        val wrapper = JsonObjectWrapper(node)
        decorator.service.call( "Applications", "forceArchiveApp", wrapper, true)
    }
}
