/*
 * Parses a JSON array node into an ArrayList of AttachRepositoryCandidate records.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.AttachRepositoryCandidate
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

/**
 * Each element goes to parseRecord together with the type name string, in index order; an empty
 * array gives an empty list.
 */
suspend fun ArrayNode.parse_List_AttachRepositoryCandidate(callContext: CallContext): ArrayList<AttachRepositoryCandidate> =
    (0 until size()).mapTo(ArrayList()) { index -> parseRecord<AttachRepositoryCandidate>(JsonRequestWrapper.getElementAt(this, index, "arrayNode[it]"), callContext, "AttachRepositoryCandidate") }
