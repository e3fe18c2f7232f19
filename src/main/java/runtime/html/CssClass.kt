package runtime.html

/**
 * Inline value class: no wrapper object at runtime; the default is an empty class string.
 */
@JvmInline
value class CssClass(private val cls: String = "")
