/*
 * Wraps the text unchanged, null included, in a URL field value; no parsing or checks happen here.
 */
package circlet.android.ui.issue.customFields

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.UrlCFValue

internal object UrlValueFactory : (String?) -> CFValue {
    override fun invoke(url: String?): CFValue {
        return UrlCFValue(url)
    }
}
