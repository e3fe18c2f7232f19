/*
 * Remembers completed mentions, keyed by their client view and display texts, and finds those
 * texts again in later text. addMentions fills the map and announces each update through changes
 * with a rising version number. getMentionsForText scans the text outside markdown blocks for the
 * stored texts, and resolveMentions uses those hits to rewrite mentions that differ from their
 * server view and to place EntityMentions. Every map access locks the map itself.
 */
package circlet.completion.mentions

import circlet.client.api.EntityMention
import circlet.common.mentions.MentionData
import circlet.common.mentions.TextWithExcludedBlocks

import libraries.basics.Sync

import runtime.async.KAtomicInteger
import runtime.matchers.rangesWithTextsOf
import runtime.reactive.Signal
import runtime.stringUtils.replaceRanges

class CompletedMentionsCache {
    /**
     * Keys are mention texts, lowercased unless the mention is explicit; a later mention with the
     * same text replaces the earlier one.
     */
    private val mentionsByText = mutableMapOf<String, MentionData>()

    /**
     * Incremented once per non-empty addMentions call; the new value is what changes carries.
     */
    private val version = KAtomicInteger(0)

    public val changes = Signal<Int>()

    /**
     * Replaces the mentions in [text] that differ from their server view and returns the new text
     * together with [EntityMention]s for the mentions that did not change
     */
    public fun resolveMentions(text: String): Pair<String, List<EntityMention>> {
        val mentions = getMentionsForText(text)
        if (mentions.isEmpty()) return text to emptyList()

        val mentionsToUpdate = mutableListOf<Pair<IntRange, MentionData>>()
        val mentionsToKeep = mutableListOf<Pair<IntRange, MentionData>>()

        for (mention in mentions) {
            val (range, mentionData) = mention
            val serverView = text.substring(range)
            // A mention whose text already equals its server view keeps its place and becomes an
            // EntityMention; any other is replaced in the text.
            if (serverView == mentionData.serverView) {
                mentionsToKeep.add(mention)
            } else {
                mentionsToUpdate.add(mention)
            }
        }

        val newText = text.replaceRanges(
            mentionsToUpdate.map { (range, mentionData) -> range to mentionData.serverView }
        )

        // Each kept mention's start moves by the length change of every replaced mention that
        // starts before it. Example: '@bob' at 3..6 replaced by a 10-character server view adds 6,
        // so a kept mention at 12..15 starts at 18 in newText, with length 4.
        val entityMentions = mentionsToKeep.map { (range, mentionData) ->
            val optOffsetAdjustment = mentionsToUpdate.mapNotNull { (otherRange, otherMentionData) ->
                (otherMentionData.serverView.length - (otherRange.last - otherRange.first + 1)).takeIf { otherRange.first < range.first }
            }
            val offsetAdjustment = optOffsetAdjustment.sum()
            EntityMention(
                range.first + offsetAdjustment,
                range.last - range.first + 1,
                mentionData.location.href
            )
        }

        return newText to entityMentions
    }

    /**
     * Tests a [clientText] to get ranges of mention locations and their MentionData
     */
    public fun getMentionsForText(clientText: String): List<Pair<IntRange, MentionData>> {
        if (clientText.isBlank()) return emptyList()

        val excludedBlocks: List<IntRange> = excludedMarkdownBlocks(clientText)

        return Sync.synchronized(mentionsByText) {
            // Candidate texts are passed longest first, so 'Ann Smith' is offered before 'Ann'.
            val mentionsTexts = mentionsByText.keys.sortedByDescending { it.length }
            buildList {
                val textWithoutExcludedBlocks = TextWithExcludedBlocks(clientText, excludedBlocks)
                val excludedRanges = textWithoutExcludedBlocks.excludedBlocks
                if (excludedRanges == null) {
                    // With no markdown blocks the whole text is searched, up to the end of the
                    // TextWithExcludedBlocks text with its trailing whitespace trimmed.
                    val range = 0 until textWithoutExcludedBlocks.text.trimEnd().length
                    clientText.substring(range).rangesWithTextsOf(mentionsTexts).forEach { (needle, haystackRange) ->
                        mentionsByText[needle]?.let { mentionData ->
                            val haystackRangeCorrection = range.first
                            add(
                                ((haystackRange.start + haystackRangeCorrection) until
                                    (haystackRange.start + haystackRangeCorrection + haystackRange.length)) to mentionData
                            )
                        }
                    }
                } else {
                    var startOffset = 0
                    // Searches each gap between excluded blocks in start order and shifts hits
                    // back to clientText positions by adding the gap start. Example: a block at
                    // 10..19 in 30 characters searches 0 until 10 here and 20 until 30 after the
                    // loop.
                    excludedRanges.sortedBy { it.first }.forEach { excludedRange ->
                        if (startOffset < excludedRange.first && excludedRange.first < textWithoutExcludedBlocks.text.length) {
                            val range = startOffset until excludedRange.first
                            clientText.substring(range).rangesWithTextsOf(mentionsTexts).forEach { (needle, haystackRange) ->
                                mentionsByText[needle]?.let { mentionData ->
                                    val haystackRangeCorrection = range.first
                                    add(
                                        ((haystackRange.start + haystackRangeCorrection) until
                                            (haystackRange.start + haystackRangeCorrection + haystackRange.length)) to mentionData
                                    )
                                }
                            }
                        }
                        startOffset = excludedRange.last + 1
                    }
                    if (startOffset < textWithoutExcludedBlocks.text.length) {
                        val range = startOffset until textWithoutExcludedBlocks.text.length
                        clientText.substring(range).rangesWithTextsOf(mentionsTexts).forEach { (needle, haystackRange) ->
                            mentionsByText[needle]?.let { mentionData ->
                                val haystackRangeCorrection = range.first
                                add(
                                    ((haystackRange.start + haystackRangeCorrection) until
                                        (haystackRange.start + haystackRangeCorrection + haystackRange.length)) to mentionData
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the given mentions to the cache
     */
    fun addMentions(mentions: List<MentionData>) {
        // An empty list returns early, so the version is not bumped and changes does not fire.
        if (mentions.isEmpty()) return
        Sync.synchronized(mentionsByText) {
            mentions.forEach { mention ->
                listOfNotNull(mention.clientView1, mention.displayText)
                    .map { if (mention.isExplicit) it else it.lowercase() }
                    .forEach { mentionText -> mentionsByText[mentionText] = mention }
            }
            // Fired while the lock is still held, with the incremented version.
            changes.fire(version.incrementAndGet())
        }
    }
}
