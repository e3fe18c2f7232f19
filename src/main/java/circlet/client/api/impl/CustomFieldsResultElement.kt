/*
 * Wraps parseCustomFieldList as a callable object that turns a JSON reply and call context into
 * CustomField2 values.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

public class CustomFieldsResultElement() {
    public suspend operator fun invoke(attrVal: JsonElement?, cntx: CallContext?): List<circlet.client.api.fields.CustomField2> {
        return parseCustomFieldList(attrVal, cntx)
    }
}
