package runtime.matchers

/**
 * Declares the module-internal array of twelve separator characters that createMatcher passes on.
 */
internal val separators = arrayOf(' ', '-', '_', '$', '!', '+', '(', ')', '\\', '.', '*', '/').toCharArray()
