/*
 * Builds an ArrayList from a JSON array node by passing each element, in index order, to
 * parseApplicationAuthorizationInContext.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

/**
 * A zero-size array yields an empty list.
 */
suspend fun ArrayNode.parse_List_ApplicationAuthorizationInContext(callContext: CallContext) =
    (0 until size()).mapTo(ArrayList()) { index -> parseApplicationAuthorizationInContext(JsonRequestWrapper.getElementAt(this, index, "arrayNode[it]"), callContext) }
