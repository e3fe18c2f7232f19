/*
 * Five styles used by message elements; builders and containers here default to PRIMARY.
 */
package circlet.client.api.mc

import platform.common.GeneratePublicJsonifyFunction

@GeneratePublicJsonifyFunction
enum class MessageStyle {
    PRIMARY,
    SECONDARY,
    SUCCESS,
    ERROR,
    WARNING
}
