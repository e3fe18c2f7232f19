/*
 * Converts a JSON array into a list of PermissionsRecipientIdentifier, one entry per element in
 * order, using parsePermissionsRecipientIdentifier from the packages API instead of parseRecord.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonObjectWrapper
import circlet.client.api.PermissionsRecipientIdentifier
import circlet.packages.api.impl.parsePermissionsRecipientIdentifier

/**
 * For [id, null] the result is [parsed id, null]; null elements are never passed to
 * parsePermissionsRecipientIdentifier.
 */
suspend fun parse_ListNullable_PermissionsRecipientIdentifier(p: ArrayNode, ctx: CallContext): List<PermissionsRecipientIdentifier?> {
    val list = ArrayList<PermissionsRecipientIdentifier?>(p.size())
    for (i in 0 until p.size()) {
        val item = p.get(i)
        // Unlike the parseRecord-based parsers, ctx is not passed on; each non-null element must
        // be a JSON object for the cast to succeed.
        list.add(if (item == null || item.isNull) null else parsePermissionsRecipientIdentifier(JsonObjectWrapper(item as ObjectNode)))
    }
    return list
}
