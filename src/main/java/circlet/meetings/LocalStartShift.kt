/*
 * Wraps a shift amount; only shiftAmount is kept as a property.
 */
package circlet.meetings

import circlet.platform.api.KDateTime
import circlet.platform.api.KotlinXDate

class LocalStartShift(val shiftAmount: Int, shiftedStart: KDateTime, datesInterval: Pair<KotlinXDate, KotlinXDate>)
