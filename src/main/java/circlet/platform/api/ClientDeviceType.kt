/*
 * Device kind carried in ClientInfo.deviceType, next to the free-form device string.
 */
package circlet.platform.api

enum class ClientDeviceType {
    Other,
    Phone,
    Tablet,
    Desktop
}
