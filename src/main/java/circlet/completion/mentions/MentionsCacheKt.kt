/*
 * Finds URL ranges in text through a reassignable function that supplies the default excluded
 * blocks.
 */
package circlet.completion.mentions

val urlRegex = Regex("(https?|ftp)://[^\\s/\$.?#].[^\\s]*")

var getExcludedMarkdownBlocksForMentions: (text: String) -> List<IntRange> = { text -> urlRegex.findAll(text).map { it.range }.toList() }
