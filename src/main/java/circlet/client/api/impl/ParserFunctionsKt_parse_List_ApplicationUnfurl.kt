/*
 * Collects the elements of a JSON array node into an ArrayList of ApplicationUnfurl, parsing each
 * one with parse_ApplicationUnfurl.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.apps.ApplicationUnfurl
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

suspend fun ArrayNode.parse_List_ApplicationUnfurl(callContext: CallContext): ArrayList<ApplicationUnfurl> {
    val r = ArrayList<ApplicationUnfurl>()
    // Walks the indices in ascending order, so the output matches the array's order; a zero-size
    // array returns the list empty.
    for (index in 0 until size()) {
        r.add(run {
            val r = JsonRequestWrapper.getElementAt(this, index, "arrayNode[it]").let { parse_ApplicationUnfurl(it, callContext) }
            r
        })
    }
    return r
}
