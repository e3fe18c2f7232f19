/*
 * Wraps text input in a FractionCFValue parsed by parseFraction. Null input stays null and is not
 * parsed.
 */
package circlet.android.ui.issue.customFields

import circlet.client.api.fields.type.FractionCFValue
import circlet.client.api.td.parseFraction

internal object FractionValueFactory : (Any?) -> Any {
    override operator fun invoke(it: Any?): Any = FractionCFValue((it as String?)?.parseFraction())
}
