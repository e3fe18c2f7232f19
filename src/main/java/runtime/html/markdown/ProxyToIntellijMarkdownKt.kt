/*
 * Shared file-level values for the markdown package: a logger named after its source file and
 * case-insensitive regexes that match HTML tags.
 */
package runtime.html.markdown

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val logger: KLogger = KLoggers.createLoggerFromName {
  "platform-runtime-html/proxyToIntellijMarkdown.kt"
}

/**
 * Matches opening, closing or self-closing tags and captures the name in group 1; in "</div>",
 * group 1 is "div".
 */
internal val startingTagRegex = Regex("</?\\s*(\\w+)[^>]*/?>", setOf(RegexOption.IGNORE_CASE))

/**
 * Matches only tags ending in "/>", such as "<br />", where group 1 is "br".
 */
internal val closingTag = Regex("<(\\w+)[^>]*/>", setOf(RegexOption.IGNORE_CASE))

/**
 * A "</p>" tag does not match at its "<", because the character after it must be a word character.
 */
internal val tag = Regex("<(\\w+)[^>]*>", setOf(RegexOption.IGNORE_CASE))

/**
 * Matches closing tags with no space after the slash, such as "</p>", but not "</ p>".
 */
internal val closeTag = Regex("</\\w+>", setOf(RegexOption.IGNORE_CASE))
