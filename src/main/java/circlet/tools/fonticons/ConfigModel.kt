/*
 * Font configuration: name, glyph size, id, font and metadata filenames, and glyph list.
 */
package circlet.tools.fonticons

class ConfigModel(
    val name: String,
    val width: Int,
    val height: Int,
    val id: String,
    val fontFilename: String,
    val metaFilename: String,
    val glyphs: List<ConfigGlyphModel>
)
