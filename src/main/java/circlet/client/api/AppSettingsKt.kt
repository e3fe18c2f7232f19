/*
 * Settings helpers: a private all-empty instance with sub-domain routing, and isOnPremise, which
 * is true only when features contains "OnPremise".
 */
@file:JvmName("AppSettingsKt")

package circlet.client.api

import circlet.common.extensions.FrontendExtensionDescriptor

private val emptyAppSettings = AppSettings(
    "",
    null,
    RoutingSettings(COrgMode.SUB_DOMAIN, emptyArray<String>(), ""),
    emptyArray<FrontendExtensionDescriptor>(),
    null,
    null,
    null,
    null,
    null,
    null
)

val AppSettings.isOnPremise: Boolean
    get() =
        features?.contains("OnPremise") ?: false
