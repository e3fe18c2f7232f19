/*
 * Writes client environment info in which every field is optional. Each field is added only when
 * non-null, so a ClientInfo with all fields null becomes an empty object.
 */
package circlet.client.api.impl

import circlet.platform.api.ClientBrowser
import circlet.platform.api.ClientDeviceType
import circlet.platform.api.ClientIDE
import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientOS
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeClientInfo(value: ClientInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val os = value.os
    if (os != null) {
        // os, browser, ide and deviceType are enums written by constant name, while their version
        // fields are plain strings.
        context.putString("os", os.name)
    }
    val osVersion = value.osVersion
    if (osVersion != null) {
        context.putString("osVersion", osVersion)
    }
    val browser = value.browser
    if (browser != null) {
        context.putString("browser", browser.name)
    }
    val browserVersion = value.browserVersion
    if (browserVersion != null) {
        context.putString("browserVersion", browserVersion)
    }
    val ide = value.ide
    if (ide != null) {
        context.putString("ide", ide.name)
    }
    val ideVersion = value.ideVersion
    if (ideVersion != null) {
        context.putString("ideVersion", ideVersion)
    }
    val device = value.device
    if (device != null) {
        // device is a plain string, unlike deviceType, which is written by enum constant name.
        context.putString("device", device)
    }
    val deviceType = value.deviceType
    if (deviceType != null) {
        context.putString("deviceType", deviceType.name)
    }
    val version = value.version
    if (version != null) {
        // version is written as-is when present.
        context.putString("version", version)
    }
}
