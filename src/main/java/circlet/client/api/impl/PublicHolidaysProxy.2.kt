package circlet.client.api.impl

import circlet.client.api.PublicHolidays
import circlet.platform.client.ApiService

/**
 * Every PublicHolidays call made through this proxy goes through PublicHolidaysApiDecorators.
 */
@Suppress("EXTERNAL_DELEGATION")
fun ApiService.createPublicHolidays(): PublicHolidays = PublicHolidaysProxy(this, PublicHolidaysApiDecorators)
