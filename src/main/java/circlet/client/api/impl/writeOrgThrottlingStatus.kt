/*
 * Writes an OrgThrottlingStatus into a JSON builder as its resetTime in epoch milliseconds, or as
 * no keys at all when resetTime is null.
 */
package circlet.client.api.impl

import circlet.client.api.auth.login.OrgThrottlingStatus
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.toEpochMillis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun writeOrgThrottlingStatus(value: OrgThrottlingStatus, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val resetTime = value.resetTime
    if (resetTime != null) context.putLong("resetTime", resetTime.toEpochMillis())
}
