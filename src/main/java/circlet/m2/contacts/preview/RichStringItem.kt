package circlet.m2.contacts.preview

sealed class RichStringItem {
    /**
     * toString returns only the text, dropping the bold, italic and highlighted flags.
     */
    data class Text(val text: String, val bold: Boolean = false, val italic: Boolean = false, val highlighted: Boolean = false) : RichStringItem() {
        override fun toString(): String = text
    }

    /**
     * Carries no text; plainString renders it as an empty segment.
     */
    class Icon : RichStringItem()
}
