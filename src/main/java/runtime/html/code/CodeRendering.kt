package runtime.html.code

object CodeRendering {
    /**
     * Maps each Unicode bidirectional control character to its standard abbreviation, so it can be
     * shown by name instead of silently reordering the text. RenderCodeFragmentIsWordEnd also uses
     * these keys to decide which characters never end a word.
     */
    internal val bidiControlNames = mapOf(
        '\u202A' to "LRE", // Start explicit left-to-right embedding
        '\u202B' to "RLE", // Start explicit right-to-left embedding
        '\u202D' to "LRO", // Start explicit left-to-right override
        '\u202E' to "RLO", // Start explicit right-to-left override
        '\u2066' to "LRI", // Start left-to-right isolate
        '\u2067' to "RLI", // Start right-to-left isolate
        '\u2068' to "FSI", // Start first strong isolate
        '\u202C' to "PDF", // Pop directional formatting
        '\u2069' to "PDI", // Pop directional isolate
        '\u200E' to "LRM", // Left-to-right mark
        '\u200F' to "RLM", // Right-to-left mark
        '\u061C' to "ALM"  // Arabic letter mark
    )
}
