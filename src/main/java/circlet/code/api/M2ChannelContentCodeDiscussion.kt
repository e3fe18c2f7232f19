/*
 * Binds a notification channel to a code discussion record. Its availability, project and contact
 * label all come from resolving the discussion reference. The channel is never enabled or default.
 * Its label comes from a top-level helper that turns the discussion anchors into a file name with
 * an optional line or line range.
 */
package circlet.code.api

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.ChannelType
import circlet.client.api.ChannelTypeCodeDiscussion
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.M2ChannelProjectInfo
import circlet.client.api.resolveOrNull
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ArenaManager

@ApiSerializable
data class M2ChannelContentCodeDiscussion(
    val codeDiscussionId: String,
    val notificationDefaults: ChannelSpecificDefaults,
    override val codeDiscussion: Ref<CodeDiscussionRecord>?
) : M2ChannelContentInfo, M2ChannelContactInfo, M2ChannelProjectInfo, M2ChannelContentCodeDiscussionBase {
    override val isEnabled get() = false
    override val isDefault get() = false
    override val channelType: ChannelType get() = ChannelTypeCodeDiscussion()
    override val channelDefaults get() = notificationDefaults

    @Deprecated("")
    override val isObsolete: Boolean get() = false

    /**
     * Available while the discussion resolves with this manager.
     */
    @Deprecated("")
    override fun isAvailable(arena: ArenaManager?): Boolean = codeDiscussion?.resolveOrNull(arena) != null

    /**
     * Returns null when the reference is absent or does not resolve.
     */
    override fun resolveProject(manager: ArenaManager?) = codeDiscussion?.resolveOrNull(manager)?.project

    @Suppress("Deprecation")
    override fun getContactLabel(context: ContactInfoContext): String? = getContactLabel(this, context)
}


// ---------------------- top-level utils

@Suppress("Deprecation")
@Deprecated("top-level helpers")
fun M2ChannelContactInfo.getContactLabel(codeDiscussionBase: M2ChannelContentCodeDiscussionBase, context: ContactInfoContext): String? {
    // There is no label without a resolvable discussion and an anchor file name.
    val codeDiscussion = codeDiscussionBase.codeDiscussion?.resolveOrNull(context.resolver) ?: return null
    val anchor = codeDiscussion.anchor
    val fullPath = anchor.filename ?: return null
    // Prefers the new-side line and falls back to the old-side line, then shifts it up by one.
    val lineStart = (anchor.line ?: anchor.oldLine)?.let { it + 1 }

    val lineRange: IntRange? = if (lineStart != null) {
        // at this point both lineStart AND lineEnd have a value
        lineStart..(codeDiscussion.endAnchor?.let { it.line ?: it.oldLine }?.plus(1) ?: lineStart)
    } else {
        null
    }

    val fileName = fullPath.substringAfterLast("/")
    // A single-line or reversed range prints only its start, so 10..10 gives ":10". Path
    // src/app/Main.kt with 10..15 gives "Main.kt:10..15", and no range gives just "Main.kt".
    val suffix = lineRange?.let { range ->
        ":" + if (range.first >= range.last) "${range.start}" else "$range"
    }.orEmpty()

    return "$fileName$suffix"
}
