/*
 * A singleton suspending function object that delegates to parse_KB_Folder, which is called
 * without an import and so resolves within this package.
 */
package circlet.kb.api.impl

import circlet.kb.KB_Folder
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefKBFolder : suspend (JsonElement, CallContext) -> KB_Folder {
    override suspend fun invoke(e: JsonElement, ctx: CallContext): KB_Folder = parse_KB_Folder(e, ctx)
}
