/*
 * Parser-reference adapter that decodes a profiles reply by delegating to parseProfiles.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun profilesResultParser(element: JsonElement, ctx: CallContext): Any? =
    parseProfiles(element, ctx)
