/*
 * Value factory for the date field. It ignores its argument and wraps the date captured at
 * construction, converted to the API date type.
 */
package circlet.android.ui.issue.customFields

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.DateCFValue
import circlet.platform.api.toKotlinXDate
import kotlinx.datetime.LocalDate

internal class BindGeneralCustomField2_1_2(private val date: LocalDate) : (LocalDate?) -> CFValue {
    override operator fun invoke(it: LocalDate?): CFValue = DateCFValue(date.toKotlinXDate())
}
