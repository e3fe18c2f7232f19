/*
 * Parses the issueByIdentifier reply into a Ref by handing it straight to parseRef.
 */
package circlet.planning.api.impl

import circlet.client.api.impl.parseRef
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

public suspend fun issueByIdentifierParser(j: JsonElement, ctx: CallContext): Ref<*>? {
    return parseRef(j, ctx)
}
