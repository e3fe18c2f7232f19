/*
 * Fixed palette of seven named colors used by colored chat icons.
 */
package circlet.m2.ui

@Suppress("unused")
enum class ContactColor {
    Blue,
    Purple,
    Yellow,
    Green,
    Grey,
    Orange,
    Pink
}
