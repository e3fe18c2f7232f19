/*
 * Deletes all issue drafts through the Issues deleteAllIssueDrafts call, run inside the proxy's
 * decorator with an empty parameter object.
 */
package circlet.planning.api.impl

import circlet.planning.Issues
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend  fun IssuesProxy.`deleteAllIssueDrafts`(): Unit {
    decorator.decorate {
        
        // The IssueDraftsV2 flag is checked before any JSON is built or any call is made.
        requireApiFlag(Issues.Flags.IssueDraftsV2, service)
        val _fnf = JsonNodeFactory(false)
        val objNode = ObjectNode(_fnf)
        // the request carries no parameters, so the builder stays empty
        JsonBuilderContext(objNode, _fnf, objectMapper)
        val __params = JsonObjectWrapper(objNode)
        service.call("Issues", "deleteAllIssueDrafts", __params, true)
        
    }
}
