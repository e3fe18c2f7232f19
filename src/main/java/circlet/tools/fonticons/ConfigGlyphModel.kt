/*
 * Holds one glyph's name, uid and hex code for a font config.
 */
package circlet.tools.fonticons

class ConfigGlyphModel(
    val Name: String,
    val Uid: String,
    val Hex: String
)
