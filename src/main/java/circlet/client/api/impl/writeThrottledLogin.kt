/*
 * Writes a ThrottledLogin into a JSON builder: the until time as epoch milliseconds, then the
 * login string; both are always present.
 */
package circlet.client.api.impl

import circlet.client.api.auth.login.ThrottledLogin
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.toEpochMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun writeThrottledLogin(value: ThrottledLogin, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putLong("until", value.until.toEpochMillis())
    context.putString("login", value.login)
}
