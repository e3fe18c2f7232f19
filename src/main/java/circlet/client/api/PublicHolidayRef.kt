package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * References to public holidays, as PublicHolidays.profileHolidaysRefs answers them (a Block).
 */
class PublicHolidayRef {
    @ApiSerializable
    class Block
}
