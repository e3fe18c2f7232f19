package libraries.klogging

/**
 * A key of the logging MDC; [name] is the text that the MDC stores the value under.
 */
open class MDCKey(val name: String) {
    override fun toString(): String = name
}
