/*
 * Describes an icon glyph by its character, its owning typeface and its name.
 */
package platform.client.ui

interface FontIcon {
    val symbol: Char
    val typeface: FontIconTypeface
    val name: String
}
