/*
 * Sends the parameterless Star.starredLocations call with an empty JSON object as its body and
 * decodes the response through StarredLocationsElement; StarredLocationsCall runs this request
 * inside the proxy's decorator.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class StarredLocationsResult(private val proxy: StarProxy) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // empty request body: the call takes no parameters
        val jacksonFactory = CommonHelpers.newNodeFactory(Unit, 0)
            val jacksonObj = ObjectNode(jacksonFactory)
            JsonBuilderContext(jacksonObj, jacksonFactory, objectMapper)
            // The wrapped ObjectNode becomes the request body passed to callNotNull.
            val reducedObj = JsonObjectWrapper(jacksonObj)

        // A new StarredLocationsElement decoder is created for each call.
        return proxy.service.callNotNull("Star", "starredLocations", reducedObj, true, null, StarredLocationsElement())
    }
}
