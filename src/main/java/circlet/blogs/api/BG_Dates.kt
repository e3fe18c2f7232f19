/*
 * Holds a first and a last date-time value together.
 */
package circlet.blogs.api

import circlet.platform.api.KDateTime

class BG_Dates(val first: KDateTime, val last: KDateTime)
