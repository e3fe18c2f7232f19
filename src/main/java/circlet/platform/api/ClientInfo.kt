/*
 * Describes the calling client's OS, browser, IDE, device and version. Every field is optional and
 * defaults to null, and the empty companion lets extension functions be declared on
 * ClientInfo.Companion.
 */
package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ClientInfo(
    val os: ClientOS? = null,
    val osVersion: String? = null,
    val browser: ClientBrowser? = null,
    val browserVersion: String? = null,
    val ide: ClientIDE? = null,
    val ideVersion: String? = null,
    val device: String? = null,
    val deviceType: ClientDeviceType? = null,
    val version: String? = null
) {
    companion object
}
