/*
 * Parses through parse_MeetingRecord: invoke hands over the JSON element and call context
 * unchanged and returns the MeetingRecord.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.MeetingRecord

class ParseRefMeetingRecord
{
    companion object
    {
        val instance = ParseRefMeetingRecord()
    }

    suspend operator fun invoke(element: JsonElement, context : CallContext) : MeetingRecord
    {
        return parse_MeetingRecord(element, context)
    }
}
