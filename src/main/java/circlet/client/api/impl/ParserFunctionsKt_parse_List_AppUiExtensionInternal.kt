/*
 * Parses a JSON array node into an ArrayList of AppUiExtensionInternal records.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.apps.AppUiExtensionInternal
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

/**
 * Elements go through parseRecord in index order, along with the type name, so the list keeps the
 * array's order; an empty array yields an empty list.
 */
suspend fun ArrayNode.parse_List_AppUiExtensionInternal(callContext: CallContext): ArrayList<AppUiExtensionInternal> =
    (0 until size()).mapTo(ArrayList()) { index -> parseRecord<AppUiExtensionInternal>(JsonRequestWrapper.getElementAt(this, index, "arrayNode[it]"), callContext, "AppUiExtensionInternal") }
