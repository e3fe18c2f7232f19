/*
 * Shared callable instance that yields an OrganizationRecord by delegating the JSON element and
 * call context to parse_OrganizationRecord.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ParseRefOrganizationRecord
{
    companion object
    {
        val instance = ParseRefOrganizationRecord()
    }

    suspend operator fun invoke(element: JsonElement, context : CallContext) : circlet.client.api.OrganizationRecord
    {
        return parse_OrganizationRecord(element, context)
    }
}
