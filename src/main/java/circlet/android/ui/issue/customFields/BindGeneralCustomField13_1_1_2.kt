/*
 * Value factory for the date-picker path of a date-time field. It ignores its argument and wraps
 * the captured non-null date-time in a DateTimeCFValue.
 */
package circlet.android.ui.issue.customFields

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.DateTimeCFValue
import circlet.platform.api.KotlinXDateTimeImpl
import kotlinx.datetime.LocalDate

internal class BindGeneralCustomField13_1_1_2(private val time: KotlinXDateTimeImpl) : (LocalDate?) -> CFValue {
    override operator fun invoke(it: LocalDate?): CFValue = DateTimeCFValue(time)
}
