/*
 * Supplies an EnumCFValue that holds no value.
 */
package circlet.android.ui.issue.customFields

import circlet.client.api.fields.type.EnumCFValue

internal object EmptyEnumValueFactory : () -> Any {
    override operator fun invoke(): Any = EnumCFValue(null)
}
