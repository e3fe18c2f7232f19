/*
 * Holds a single device token string, with data-class equality and copy.
 */
package platform.common

data class DeviceToken(
    val token: String
)
