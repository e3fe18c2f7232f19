/*
 * Forwards a JSON element and its call context to parse_PR_Project and returns that result as
 * Any?.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parse_PR_Project
import circlet.platform.api.CallContext
import runtime.json.JsonElement

public object RefNullablePRProjectParser {
    public suspend operator fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_PR_Project(element, context)
}
