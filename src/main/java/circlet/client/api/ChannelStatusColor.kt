/*
 * Lists the two availability colors a status badge can carry.
 */
package circlet.client.api

enum class ChannelStatusColor {
    Unavailable,
    Available,
}
