/*
 * Five named colour roles, with ordinals following declaration order.
 */
package circlet.m2.contacts2

enum class CommonChatColor {
    Secondary,
    Primary,
    Available,
    Unavailable,
    Accent
}
