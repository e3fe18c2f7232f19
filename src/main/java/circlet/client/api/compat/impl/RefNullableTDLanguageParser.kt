/*
 * Passes a JSON element and call context to parse_TD_Language from the pipelines API package,
 * returning Any?.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.pipelines.api.impl.parse_TD_Language

public object RefNullableTDLanguageParser {
    public suspend operator fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_TD_Language(element, context)
}
