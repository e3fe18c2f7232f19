package circlet.m2

typealias EmojiCode = String

sealed class EmojiPickerLine {
    /** Line containing emojis with range [range] */
    data class Line(val range: IntRange) : EmojiPickerLine()

    /** header that displays string [name] */
    data class Category(val name: String) : EmojiPickerLine()

    /**
     * Both fields have defaults, so an empty line at index zero can be built with no arguments.
     */
    data class FrequentlyUsedLine(val emojis: List<EmojiCode> = listOf(), val index: Int = 0) : EmojiPickerLine()
}
