/*
 * Response parser for the declarations diff that delegates to parseDeclarationsDiffResponse and
 * may return null.
 */
package circlet.client.api.impl

import circlet.client.api.DeclarationsDiff
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun declarationsDiffResult(element: JsonElement, context: CallContext): DeclarationsDiff? {
    return element.parseDeclarationsDiffResponse(context)
}
