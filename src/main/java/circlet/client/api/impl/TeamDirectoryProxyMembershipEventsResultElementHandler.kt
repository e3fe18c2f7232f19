/*
 * Unlike the locations handlers, passes the nullable response unchecked, along with the context,
 * to parseMembershipEvents.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

suspend fun membershipEventsElementHandler(`$res`: JsonElement?, `$ctx`: CallContext): Batch<*> =
    parseMembershipEvents(`$res`, `$ctx`)
