/*
 * Builds the label for a channel snapshot item once its channel record has loaded, and writes it
 * into the shared text property; any value that is not Loaded leaves the text untouched. The label
 * starts with the principal's display name. When the record's contact resolves to a name, " in
 * <name>" is appended and that name becomes a LinkSpan. Clicking it runs
 * ChannelItemSnapshotClickAction, which in turn runs OpenChannelAction to open the channel's chat
 * screen.
 */
package circlet.android.ui.chat.formatters

import android.content.Context
import android.text.Spannable
import android.text.SpannableString

import circlet.android.ui.chat.utils.LinkSpan
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.CPrincipal
import circlet.client.api.M2ChannelContentApplication
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.M2ChannelRecord
import circlet.m2.contactInfoText
import circlet.principals.displayName
import circlet.principals.getApplication
import circlet.principals.getUserProfile
import circlet.workspaces.Workspace

import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty

internal class ChannelItemSnapshotTextAction(
    private val context: Context,
    private val principal: CPrincipal,
    private val workspace: Workspace,
    private val text: MutableProperty<CharSequence>,
    private val navigation: Navigation
) : (LoadingValue<M2ChannelRecord>) -> Unit {

    override fun invoke(loadingValue: LoadingValue<M2ChannelRecord>) {
        if (loadingValue !is LoadingValue.Loaded) {
            return
        }
        val record = loadingValue.value
        val contact = record.contact
        val newChannelItemText: CharSequence

        // Member and application contacts get a prefixed name, and a separate resource string
        // replaces the name when the contact is the principal itself. Other contact types use
        // their contact info text, and a null ext yields null.
        val channelContactName = when (val info = contact.ext) {
            is M2ChannelContentMember -> {
                val inPrefix = context.getString(2131952908)
                val contactDetailsName = if (info.member.id == principal.getUserProfile()?.id) {
                    context.getString(2131952909)
                } else {
                    info.contactInfoText(workspace)
                }
                "$inPrefix $contactDetailsName"
            }
            is M2ChannelContentApplication -> {
                val inPrefix = context.getString(2131952908)
                val contactDetailsName = if (info.app.id == principal.getApplication()?.id) {
                    context.getString(2131952909)
                } else {
                    info.contactInfoText(workspace)
                }
                "$inPrefix $contactDetailsName"
            }
            else -> info?.let { it.contactInfoText(workspace).toString() }
        }
        val openChannelAction = OpenChannelAction(navigation, contact)
        // With no contact name there is nothing to link, so the plain display name is used.
        newChannelItemText = if (channelContactName == null) {
            principal.displayName(3)
        } else {
            val result = SpannableString("${principal.displayName(3)} in $channelContactName")
            // The span covers only the trailing contact name. For "Ann in general" (14 chars) and
            // "general" (7), it runs from 7 to 14. The inclusive-inclusive flag lets text inserted
            // at either edge join the link.
            result.setSpan(
                LinkSpan(context, ChannelItemSnapshotClickAction(openChannelAction)),
                result.length - channelContactName.length,
                result.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            result
        }
        text.value = newChannelItemText
    }

}
