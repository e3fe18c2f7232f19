/*
 * Builds an ArrayList by running each element of a JSON array node, in index order, through
 * parse_ApplicationHitDetails.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

/**
 * The element type comes from parse_ApplicationHitDetails.
 */
suspend fun ArrayNode.parse_List_ApplicationHitDetails(callContext: CallContext) =
    (0 until size()).mapTo(ArrayList()) { index -> JsonRequestWrapper.getElementAt(this, index, "arrayNode[it]").let { parse_ApplicationHitDetails(it, callContext) } }
