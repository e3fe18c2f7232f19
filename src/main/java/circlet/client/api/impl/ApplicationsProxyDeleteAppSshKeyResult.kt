/*
 * Sends the Applications deleteAppSshKey request. Invoking it builds a root object with a nested
 * application object, filled from the identifier when one is given. It then adds the fingerprint
 * while wrapping the root and passes the body to the service with no result parser.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class ApplicationsProxyDeleteAppSshKeyResult(private val decorator : ApplicationsProxy, private val fingerprint : String?, private val identifier : ApplicationIdentifier?) {
    suspend operator fun invoke() : Unit {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val applicationValue = context.field("application")
        val applicationFactory = applicationValue.factory
        val applicationNode = CommonHelpers.newObjectNode(applicationFactory, applicationFactory)
        val applicationContext = JsonBuilderContext(applicationNode, applicationFactory, applicationValue.mapper)
        // With a null identifier nothing is serialized, yet the empty application object is still
        // attached below.
        identifier?.let { serializeApplicationIdentifier(it, applicationContext, decorator.service.serializationRegistry) }
        applicationValue.sink.invoke(applicationNode)
        // The fingerprint is added only after application has been attached, and the same call
        // returns the wrapper that is sent.
        val wrapper = CommonHelpers.addStringFieldAndWrap(context, "fingerprint", fingerprint, node)
        decorator.service.call( "Applications", "deleteAppSshKey", wrapper, true)
    }
}
