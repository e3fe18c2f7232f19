/*
 * Supplies an OpenEnumCFValue that holds no value.
 */
package circlet.android.ui.issue.customFields

import circlet.client.api.fields.type.OpenEnumCFValue

internal object EmptyOpenEnumValueFactory : () -> Any {
    override operator fun invoke(): Any = OpenEnumCFValue(null)
}
