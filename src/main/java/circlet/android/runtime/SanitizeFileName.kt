package circlet.android.runtime

// Drops control and reserved characters and collapses runs of dots.
fun sanitizeFileName(name: String): String {
    // Example: "a..b?.txt" becomes "a.b.txt"; the result may be empty if every character is
    // dropped.
    val result = StringBuilder()
    var lastChar: Char? = null
    name
        .filter { it >= ' ' && it != 127.toChar() && it !in "\"*/:<>?\\|" }
        .forEach { ch ->
            if ((lastChar != '.') || (ch != '.')) {
                result.append(ch)
            }
            // Updated even when the character is skipped, so any run of dots keeps only the first.
            lastChar = ch
        }
    return result.toString()
}
