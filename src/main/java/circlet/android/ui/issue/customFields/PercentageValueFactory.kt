/*
 * Wraps text in a PercentageCFValue. Null or non-numeric text such as "50%" gives a null value.
 */
package circlet.android.ui.issue.customFields

import circlet.client.api.fields.type.PercentageCFValue

internal object PercentageValueFactory : (Any?) -> Any {
    override operator fun invoke(it: Any?): Any = PercentageCFValue((it as String?)?.toIntOrNull())
}
