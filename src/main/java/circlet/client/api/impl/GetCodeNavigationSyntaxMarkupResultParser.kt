/*
 * Hands the reply and call context unchanged to parseCodeNavigationSyntaxMarkupResult and returns
 * its result.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GetCodeNavigationSyntaxMarkupResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseCodeNavigationSyntaxMarkupResult((element), (context))
    }
}
