/*
 * Turns field text into an integer field value for the custom field.
 */
package circlet.android.ui.issue.customFields

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.IntCFValue

internal object IntValueFactory : (String?) -> CFValue {
    override fun invoke(text: String?): CFValue {
        // Null, non-numeric or out-of-range text gives IntCFValue(null).
        return IntCFValue(text?.toIntOrNull())
    }
}
