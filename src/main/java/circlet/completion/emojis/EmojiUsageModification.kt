/*
 * Holds one emoji string that stands for a single queued usage report.
 */
package circlet.completion.emojis

class EmojiUsageModification(val emoji: String)
