/*
 * Sends an Issues.deleteIssueDraftV2 request for one draft. Calling the instance first passes the
 * IssueDraftsV2 flag and the proxy's service to requireApiFlag. It then builds a JSON object whose
 * draft part is written from the optional identifier and hands that object to the service's
 * callDefaults, returning nothing.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.planning.IssueDraftIdentifier
import circlet.planning.Issues
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class IssuesProxyDeleteIssueDraftV2Result(
    private val proxy: IssuesProxy,
    private val identifier: IssueDraftIdentifier?
) {
    suspend operator fun invoke() {
        run {
            val serviceObject: ApiService = proxy.service
            val idflag = Issues.Flags.IssueDraftsV2
            requireApiFlag(idflag, serviceObject)
        }

        val factory = JsonNodeFactory(false)
        val objectNode = ObjectNode(factory)
        // The issueDraft field context supplies the factory, the mapper and the setter used for
        // the draft node below.
        val draftContext = JsonBuilderContext(objectNode, factory, objectMapper).field("issueDraft")
        val draftFactory = draftContext.factory
        val draftNode = ProfileHelpers.newObjectNode(draftFactory, draftFactory)
        val draftBuilder = JsonBuilderContext(draftNode, draftFactory, draftContext.mapper)
        // With a null identifier the draft node stays empty, but it is still passed to the
        // wrapper.
        if (identifier != null) {
            writeIssueDraftIdentifier(identifier, draftBuilder, proxy.service.serializationRegistry)
        }

        // Stores the draft node under "issueDraft" and wraps the root object
        val callWrapper = JsonRequestWrapper.buildJsonObjectWrapper(draftContext.setter, draftNode, objectNode)

        proxy.service.callDefaults("Issues", "deleteIssueDraftV2", callWrapper, true)
    }

}
