/*
 * Builds a ConfigModel with a fixed 1024 by 1024 size. It derives both filenames from id and keeps
 * only each glyph's name, uid and hex.
 */
package circlet.tools.fonticons

fun fontConfigModel(
    name: String,
    fontFamily: String,
    id: String,
    ja_id: String, modVersion: String,
    glyphs: List<ConfigGlyphSvgModel>
): ConfigModel = ConfigModel(
    name,
    1024,
    1024,
    ja_id,
    "$id.ttf",
    "$id.json",
    glyphs.map { major -> ConfigGlyphModel(major.Name, major.Uid, major.Hex) })
