/*
 * Maps each element of a Jackson ArrayNode to a ProjectFeaturePinsIn, passing the CallContext down
 * to the per-element parser.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectFeaturePinsIn
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

/**
 * The indices run from 0 to size minus 1, so an array of 3 gives parses at 0, 1 and 2 in that
 * order, and an empty array gives an empty list.
 */
suspend fun parse_List_ProjectFeaturePinsIn(arrayNode: ArrayNode, callContext: CallContext): List<ProjectFeaturePinsIn> =
    (0 until arrayNode.size()).map { parse_ProjectFeaturePinsIn(JsonRequestWrapper.getElementAt(arrayNode, it, "arrayNode[it]"), callContext) }
