/*
 * Writes a UserStatusDuration.Time into a JSON builder: since in epoch milliseconds only when not
 * null, and till in epoch milliseconds always.
 */
package circlet.client.api.impl

import circlet.client.api.UserStatusDuration
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toEpochMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun writeTime(value: UserStatusDuration.Time, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val since = value.since
    if (since != null) context.putLong("since", since.toEpochMillis())
    context.putLong("till", value.till.toEpochMillis())
}
