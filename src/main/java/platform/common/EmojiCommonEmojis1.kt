package platform.common

import kotlin.text.MatchResult

/**
 * Private extension that gives a regex replace transform, which escapes the colons in each match.
 */
private inline val EmojiCommon.escapeColonsReplaceTransform get() = fun(it: MatchResult): String = escapeColons(it.value)
