/*
 * Serializable pairing of one member profile with refs to its public holiday records.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable()
public class ProfileHolidays (
    public val profile: Ref<TD_MemberProfile>,
    public val holidays: Array<Ref<PublicHolidayRecord>>
)
