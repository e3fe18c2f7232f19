/*
 * Holds a thread contact that points back to its parent channel, along with the message text,
 * author and attachments summary. Its flags mark it as obsolete, disabled, non-default and never
 * available. Mention items come from the parent channel's contact extension, and the label is
 * built from the text and attachments.
 */
package circlet.client.api

import circlet.common.PredefinedMention
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ArenaManager

@ApiSerializable
public data class M2ChannelContactThread(
    val parent: Ref<M2ChannelRecord>,
    val text: String?,
    val messageId: String,
    val messageAuthor: CPrincipal?,
    val attachments: String?
) : ChannelContactThread {
    override val isObsolete: Boolean
        get() = true

    override fun getItems(manager: ArenaManager?): List<PredefinedMention>? {
        // The parent is resolved with resolveOrNull and each hop uses safe calls, so a null at any
        // step yields null rather than a list.
        return parent.resolveOrNull(manager)?.contact?.ext?.getItems(manager)
    }

    override val isEnabled: Boolean
        get() = false
    override val isDefault: Boolean
        get() = false

    override val channelType: ChannelType
        get() = ChannelTypeThread()

    override val channelDefaults: ChannelSpecificDefaults?
        get() = null

    override fun isAvailable(manager: ArenaManager?): Boolean {
        return false
    }

    /**
     * For example, text "Hi" and attachments "2 files" give "Hi · 2 files". A blank text gives
     * just "2 files". With neither present the result is an empty string, never null.
     */
    override fun getContactLabel(context: ContactInfoContext): String? {
        val sb = StringBuilder()
        if (!text.isNullOrBlank()) sb.append(text)
        if (attachments != null) {
            // The builder is blank only when the text was skipped, so the separator is added only
            // when something precedes it.
            if (sb.isNullOrBlank()) sb.append(attachments)
            else sb.append(" · " + attachments)
        }
        return sb.toString()
    }

}
