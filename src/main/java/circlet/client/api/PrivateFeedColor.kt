/*
 * The fixed set of seven colors a private feed can use.
 */
package circlet.client.api

enum class PrivateFeedColor {
    Blue,
    Purple,
    Yellow,
    Green,
    Grey,
    Orange,
    Pink
}
