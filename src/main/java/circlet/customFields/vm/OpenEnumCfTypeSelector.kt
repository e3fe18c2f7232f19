/*
 * Chooses the open enum field type from the multiplicity flag: true gives the list type, false the
 * single type; the lifetime is unused.
 */
package circlet.customFields.vm

import circlet.client.api.fields.CFType
import circlet.client.api.fields.type.OpenEnumCFType
import circlet.client.api.fields.type.OpenEnumListCFType
import libraries.coroutines.extra.Lifetimed

internal object OpenEnumCfTypeSelector : (Lifetimed, Boolean) -> CFType {
    override fun invoke(lifetimed: Lifetimed, multiple: Boolean): CFType =
        if (multiple) OpenEnumListCFType() else OpenEnumCFType()
}
