/*
 * Builds an UpdatePackageRepositoryAccessIn from a JSON object. accessList is required and becomes
 * a list; removeAccessFrom and restricted are optional and become null when absent.
 */
package circlet.packages.api.impl

import circlet.client.api.packages.AccessListItemIn
import circlet.client.api.packages.UpdatePackageRepositoryAccessIn
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement
import runtime.json.objectMapper

internal suspend fun parse_UpdatePackageRepositoryAccessIn(json: JsonElement, context: CallContext): UpdatePackageRepositoryAccessIn {
    val mapper = objectMapper;
    // The !! throws when accessList is missing, so a JSON object without that key fails here
    // before any other field is read.
    val accessList = parseListAccessListItemIn(getElement("accessList", json.asObject())!!, context)

    val ntj = getElement("removeAccessFrom", json.asObject())
    val nt = if (ntj == null) {
        null
    } else {
        // A present removeAccessFrom value is parsed as a list, using the same context as
        // accessList.
        parseListNullablePermissionsRecipientIdentifier(ntj, context)
    }

    val vj = getElement("restricted", json.asObject())
    // If restricted is an array or object rather than a plain value, the cast below throws.
    val v: Boolean? = if (vj == null) {
        null
    } else {
        (vj as JsonValue).asBoolean()
    }

    // The arguments are positional, in the order accessList, removeAccessFrom, restricted.
    return UpdatePackageRepositoryAccessIn(
        accessList,
        nt,
        v)
}

// AccessListItemIn carries no fields, so each element of the list gives one item.
internal fun parseListAccessListItemIn(json: JsonElement, context: CallContext): List<AccessListItemIn> =
    (json as JsonArray).elements().map { AccessListItemIn() }
