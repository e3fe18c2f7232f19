/*
 * Singleton parser for AllReactionsToItemRecord whose invoke is delegated to
 * parse_AllReactionsToItemRecord by function reference.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.AllReactionsToItemRecord

object ParseRefAllReactionsToItemRecord : suspend (JsonElement, CallContext) -> AllReactionsToItemRecord by ::parse_AllReactionsToItemRecord
