/*
 * Pairs text with optional index ranges of blocks to exclude.
 */
package circlet.common.mentions

class TextWithExcludedBlocks(val text: String, val excludedBlocks: List<IntRange>?)
