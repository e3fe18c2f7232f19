/*
 * String helpers for chat display: contact and participant names, entity mentions rewritten as
 * markdown links, message subtitles and attachment labels. Mentions and regex matches both pass
 * through withoutIntersections, keyed on each item's range, before those ranges are used.
 */
package circlet.client.api

import circlet.platform.api.Ref
import runtime.stringUtils.pluralize
import runtime.stringUtils.replaceRanges
import runtime.stringUtils.withoutIntersections

/**
 * Uses defaultName when ext is null or its label is null.
 */
fun M2ChannelContact.channelContactName(context: ContactInfoContext): String =
    ext?.getContactLabel(context) ?: defaultName

fun String.decorateWith(list: List<EntityMention>?): String {
    if (list == null || list.isEmpty()) return this
    val replacements = list.withoutIntersections { m -> m.position until (m.position + m.length) }
    val references: List<Pair<IntRange, String>> = replacements.map { m ->
        val mentionRange = m.position until (m.position + m.length)
        val mentionText = substring(mentionRange)
        val mentionText1 = if (mentionText.startsWith('#')) {
            "\\$mentionText"
        } else {
            mentionText
        }
        val template = "[$mentionText1](${m.link})"
        mentionRange to template
    }
    return replaceRanges(references)
}

/**
 * Joins text and attachments with " · " only when both are present, so attachments alone give just
 * the label, and neither gives an empty string.
 */
fun MessageInfo.messageSubtitle(): String {
    val textContentStr = buildString {
        val messageTextStr = text
        if (messageTextStr.isNotBlank()) append(messageTextStr)
        attachments?.let { attachmentsStr -> append(if (messageTextStr.isNotBlank()) " · $attachmentsStr" else attachmentsStr) }
    }
    return textContentStr
}

/**
 * Skips context.me without resolving it and skips null display names, then removes duplicates
 * keeping their first order. For example, Ann, Bob, Ann gives "Ann, Bob and you"; no names gives
 * "Abandoned conversation".
 */
fun List<Ref<TD_MemberProfile>>.participantNames(context: ContactInfoContext): String {
    val resolved = mutableListOf<String>()

    forEach { ref ->
        val memberId = ref.id
        val profileName: String? =
            if(memberId != context.me) ref.resolve(context.resolver).getDisplayName()
            else null

        profileName?.let { resolved.add(it) }
    }

    val distinct = resolved.distinct()

    return if (distinct.isEmpty()) "Abandoned conversation" else "${distinct.joinToString(", ")} and you"
}

/**
 * Runs every regex over the text and drops matches longer than 50 characters before removing
 * intersections, then pairs each match's text with its range.
 */
fun List<Regex>.findAll(text: String): List<Pair<String, IntRange>> {
    val matches = flatMap { it.findAll(text) }
        .filter { m -> m.value.length <= 50 }
    return matches.withoutIntersections { m -> m.range }.map { m -> m.value to m.range }
}

/**
 * Null entries become the default label. One shared type is pluralized by the list size, and mixed
 * types fall back to the default label pluralized. An empty list returns null through takeIf.
 */
fun attachmentsLabel(attachmentTypes: List<String?>): String? {
    val stringTypesSet = attachmentTypes.map { it ?: "\uD83D\uDCCE Attachment" }.toSet()

    val stringForm =  stringTypesSet.singleOrNull()?.let { attachmentType ->
        attachmentType.pluralize(attachmentTypes.size.toDouble())
    }
    return stringForm ?: "\uD83D\uDCCE Attachment".pluralize(attachmentTypes.size.toDouble())
        .takeIf { (attachmentTypes.isNotEmpty()) }
}

/**
 * JvmName is needed because both functions would otherwise compile to the same static JVM
 * signature taking a List.
 */
@JvmName("attachmentsLabelOf")
fun List<String?>.attachmentsLabel(): String? = attachmentsLabel(this)
