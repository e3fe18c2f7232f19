/*
 * Reads a JSON list of Subscription records through parseRecordList under the type name
 * "Subscription".
 */
package circlet.client.api.impl

import circlet.client.api.Subscription
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parsePersonalCustomSubscriptions(json: JsonElement, context: CallContext): List<Subscription> =
    parseRecordList<Subscription>(json, context, "Subscription")
