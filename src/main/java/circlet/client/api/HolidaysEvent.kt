/*
 * Serializable event pairing a member profile reference with an array of public holidays.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable class HolidaysEvent(
    val profile: Ref<TD_MemberProfile>,
    val holidays: Array<PublicHoliday>
)
