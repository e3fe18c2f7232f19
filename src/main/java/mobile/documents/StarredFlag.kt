/*
 * Turns a loading star record into a plain starred flag. The flag is false while valueOrNull
 * yields null or when the record is null.
 */
package mobile.documents

import circlet.client.api.StarRecord
import runtime.reactive.LoadingValue
import runtime.reactive.valueOrNull

internal object StarredFlag : (LoadingValue<StarRecord?>) -> Boolean
{
    override fun invoke(loadingValue: LoadingValue<StarRecord?>): Boolean
    {
        return (loadingValue.valueOrNull())?.starred ?: false
    }
}
