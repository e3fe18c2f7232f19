package circlet.client.api.impl

import circlet.client.api.UserStatusDuration
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun writeTime(value: UserStatusDuration.Time, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val since = value.since
    if (since != null) context.putObject("since") { serializePolymorphic(since, this, registry) }
    context.putObject("till") { serializePolymorphic(value.till, this, registry) }
}
