/*
 * Declares a module-internal regex matching any single character from its two-character class.
 */
package runtime.markdown

import kotlin.text.Regex

internal val markdownRegex = Regex("[\u0086\u0087]")
