/*
 * Glyph record that also carries SVG text and a source filename.
 */
package circlet.tools.fonticons

class ConfigGlyphSvgModel(
    val Name: String,
    val Uid: String,
    val Svg: String = "",
    val Hex: String,
    val Filename: String
)
