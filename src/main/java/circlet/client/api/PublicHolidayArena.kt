/*
 * Names the public holiday record arena, with prefix "public-holiday" and isSingle true.
 */
package circlet.client.api

import circlet.platform.api.Arena

object PublicHolidayArena : Arena<PublicHolidayRecord> {

    override val prefix: String = "public-holiday"

    override val isSingle: Boolean = true
}
