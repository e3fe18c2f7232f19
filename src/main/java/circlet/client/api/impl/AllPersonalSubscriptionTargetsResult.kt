/*
 * Turns a JSON reply into a list of PersonalSubscriptionTarget records by delegating to
 * parseRecordList with that type name.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.client.api.subscriptions.PersonalSubscriptionTarget
import runtime.json.JsonElement

internal suspend fun allPersonalSubscriptionTargetsResult(topElement: JsonElement, context: CallContext) =
    parseRecordList<PersonalSubscriptionTarget>(topElement, context, "PersonalSubscriptionTarget")
