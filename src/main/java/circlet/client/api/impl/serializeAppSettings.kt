/*
 * Writes AppSettings. serverVersion and routing are always present, frontendExtensions is always
 * an array, and every other field is written only when non-null. Nested values (versionInfo,
 * routing, each extension and flags) go through serializePolymorphic with the shared registry,
 * while features is a plain string array.
 */
package circlet.client.api.impl

import circlet.client.api.AppSettings
import circlet.client.api.RoutingSettings
import circlet.common.extensions.FrontendExtensionDescriptor
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.settings.ApiFlags
import circlet.platform.api.settings.VersionInfo
import runtime.json.JsonBuilderContext

fun serializeAppSettings(value: AppSettings, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("serverVersion", value.serverVersion)
    val versionInfo = value.versionInfo
    // A null versionInfo leaves the key out instead of writing JSON null, so readers must treat
    // absence as null. The same holds for every optional field below.
    if (versionInfo != null) context.putObject("versionInfo") { serializePolymorphic(versionInfo, this, registry) }
    context.putObject("routing") { serializePolymorphic(value.routing, this, registry) }
    context.putArray("frontendExtensions") { for (item in value.frontendExtensions) addObject { serializePolymorphic(item, this, registry) } }
    val flagOne = value.flagOne
    if (flagOne != null) context.putBoolean("flagOne", flagOne)
    val flagTwo = value.flagTwo
    if (flagTwo != null) context.putBoolean("flagTwo", flagTwo)
    val textOne = value.textOne
    if (textOne != null) context.putString("textOne", textOne)
    val textTwo = value.textTwo
    if (textTwo != null) context.putString("textTwo", textTwo)
    val features = value.features
    if (features != null) context.putArray("features") { for (item in features) addString(item) }
    val flags = value.flags
    if (flags != null) context.putObject("flags") { serializePolymorphic(flags, this, registry) }
}
