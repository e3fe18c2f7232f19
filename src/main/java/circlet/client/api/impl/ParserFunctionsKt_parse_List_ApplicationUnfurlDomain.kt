/*
 * Builds an ArrayList by running each element of a JSON array node, in index order, through
 * parse_ApplicationUnfurlDomain.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

/**
 * An empty array gives an empty list.
 */
suspend fun ArrayNode.parse_List_ApplicationUnfurlDomain(callContext: CallContext) =
    (0 until size()).mapTo(ArrayList()) { index -> JsonRequestWrapper.getElementAt(this, index, "arrayNode[it]").let { parse_ApplicationUnfurlDomain(it, callContext) } }
