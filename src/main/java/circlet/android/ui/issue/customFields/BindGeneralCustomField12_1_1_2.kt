/*
 * Value factory for the time-picker path. It ignores its argument and wraps the captured
 * date-time, null included, in a DateTimeCFValue.
 */
package circlet.android.ui.issue.customFields

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.DateTimeCFValue
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl

internal class BindGeneralCustomField12_1_1_2(private val time: KotlinXDateTimeImpl?) : (KotlinXDateTime?) -> CFValue {
    override operator fun invoke(it: KotlinXDateTime?): CFValue = DateTimeCFValue(time)
}
