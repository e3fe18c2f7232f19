/*
 * A plain FontIcon that holds the name, character and typeface the caller passes in.
 */
package platform.client.ui

class AnyFontIcon(override val name: String, override val symbol: Char, override val typeface: FontIconTypeface) : FontIcon
