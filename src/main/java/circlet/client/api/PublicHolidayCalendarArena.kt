/*
 * Names the holiday calendar arena, with prefix "hca-main" and isSingle true.
 */
package circlet.client.api

import circlet.platform.api.Arena

object PublicHolidayCalendarArena : Arena<PublicHolidayCalendarRecord> {

    override val prefix: String = "hca-main"

    override val isSingle: Boolean = true
}
