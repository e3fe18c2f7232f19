/*
 * Wraps text input, null included, in a StringCFValue without any checks.
 */
package circlet.android.ui.issue.customFields

import circlet.client.api.fields.type.StringCFValue

internal object StringValueFactory : (Any?) -> Any {
    override operator fun invoke(it: Any?): Any = StringCFValue(it as String?)
}
