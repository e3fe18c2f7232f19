/*
 * Collects the elements of a JSON array node into an ArrayList of ApplicationUnfurlPatternRequest,
 * parsing each one with parse_ApplicationUnfurlPatternRequest.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.apps.ApplicationUnfurlPatternRequest
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun ArrayNode.parse_List_ApplicationUnfurlPatternRequest(callContext: CallContext): ArrayList<ApplicationUnfurlPatternRequest> {
    val r = ArrayList<ApplicationUnfurlPatternRequest>()
    // Ascending indices keep the source order; a zero-size array skips the loop entirely.
    for (index in 0 until size()) {
        r.add(run {
            // This inner r shadows the outer list r and holds only the single parsed element that
            // run hands to add.
            val r = JsonRequestWrapper.getElementAt(this, index, "arrayNode[it]").let { parse_ApplicationUnfurlPatternRequest(it, callContext) }
            r
        })
    }
    return r
}
