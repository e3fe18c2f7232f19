/*
 * Produces a new date field value with no date set on each call.
 */
package circlet.android.ui.issue.customFields

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.DateCFValue

internal object DateValueFactory : () -> CFValue {
    override fun invoke(): CFValue {
        return DateCFValue(null)
    }
}
