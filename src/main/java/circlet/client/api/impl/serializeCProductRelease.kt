/*
 * Writes a release with four entries. The version is nested through serializeCProductVersion,
 * unstable is a boolean, releaseDate is an ISO date string from toIsoDateString, and whatsNewLink
 * is a plain string. All four are always written.
 */
package circlet.client.api.impl

import circlet.client.api.CProductRelease
import circlet.client.api.CProductVersion
import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toIsoDateString

fun serializeCProductRelease(value: CProductRelease, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("version") { serializeCProductVersion(value.version, this, registry) }
    context.putBoolean("unstable", value.unstable)
    context.putString("releaseDate", value.releaseDate.toIsoDateString())
    context.putString("whatsNewLink", value.whatsNewLink)
}
