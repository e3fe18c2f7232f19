/*
 * Converts a profile contacts record into the rows of a profile screen's contacts section, each
 * with an icon, display text and copy and click actions. Rows come in a fixed order: a localized
 * header, messengers led by the user's own Space handle, phones, emails, then links. Messenger and
 * phone strings are parsed into typed contacts, and entries that fail to parse still get a generic
 * row showing the raw text. Clicks open URLs through Navigation, or start a dial intent for parsed
 * phones.
 */
package circlet.android.ui.profile.converters

import androidx.fragment.app.FragmentActivity
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.runtime.utils.launchActionDialIntent
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.profile.ContactEmail
import circlet.android.ui.profile.ContactMessenger
import circlet.android.ui.profile.ContactMessengerParserContext
import circlet.android.ui.profile.ContactPhone
import circlet.android.ui.profile.profileScreen.ProfileContract
import circlet.client.api.OrganizationContactsRecord
import circlet.client.api.ProfileContactsRecord
import com.jetbrains.space.R

internal fun getContactItems(
    passport: ProfileContactsRecord?,
    navigation: Navigation,
    context: FragmentActivity,
    organizationContacts: OrganizationContactsRecord?,
    username: String,
    serverUrl: String
): List<ProfileContract.ProfileListItem> {
    // With no record the whole section is dropped, header included, so callers get an empty list
    // rather than a lone header.
    if (passport == null) return emptyList()

    return mutableListOf<ProfileContract.ProfileListItem>().apply {
        add(ProfileContract.ProfileListItem.Header(context.resources.getString(R.string.profile_screen_content_contacts)))

        // Shared by every parsed messenger, this carries the Slack workspace (passed through
        // orEmpty() when the organization record or its field is null) and the server URL into the
        // protocol URL builders.
        val messengerContext = ContactMessengerParserContext(
            organizationContacts?.slackWorkspace.orEmpty(),
            serverUrl
        )
        // An entry parses only when splitting on ':' yields exactly two parts and the first part
        // equals some protocol's value; for example "x:y" splits into two parts, while "x:y:z"
        // splits into three and goes to the raw fallback row below.
        val messengers = passport.messengers
        // The user's own Space handle is listed before the other messengers.
        listOf("space:$username").plus(messengers).map { raw ->
            val messenger = raw.split(":")
                .takeIf { it.size == 2 }
                ?.let {
                    ContactMessenger.Protocol.values().find { protocol ->
                        protocol.value == it[0]
                    }?.let { protocol ->
                        ContactMessenger(protocol, it[1], messengerContext)
                    }
                }

            if (messenger != null) {
                add(
                    ProfileContract.ProfileListItem.Contact(
                        raw,
                        when(messenger.protocol) {
                            // Each of these protocols gets its own icon; any other protocol uses
                            // the generic link icon.
                            ContactMessenger.Protocol.TWITTER -> R.drawable.ic_proton_twitter_16
                            ContactMessenger.Protocol.SLACK -> R.drawable.ic_proton_slack_16
                            ContactMessenger.Protocol.TELEGRAM -> R.drawable.ic_proton_telegram_16
                            ContactMessenger.Protocol.SPACE -> R.drawable.ic_logo_16
                            ContactMessenger.Protocol.SKYPE -> R.drawable.ic_proton_skype_16
                            ContactMessenger.Protocol.XMPP -> R.drawable.ic_proton_xmpp_16
                            else -> R.drawable.ic_proton_link_16
                        },
                        messenger.login,
                        description = null,
                        onCopy = {
                            val url = when (messenger.protocol) {
                                // Slack copies the bare login instead of a built URL, and its
                                // click handler below does nothing.
                                ContactMessenger.Protocol.SLACK -> messenger.login
                                else -> messenger.protocol.builder(
                                    messenger.login,
                                    messenger.context
                                )
                            }
                            context.copyToClipboard("link", url, true)
                        },
                        onClick = {
                            when (messenger.protocol) {
                                // Slack rows ignore clicks; every other protocol opens the URL its
                                // builder makes from the login and the shared context.
                                ContactMessenger.Protocol.SLACK -> {
                                }
                                else -> navigation.openUrl(
                                    messenger.protocol.builder(
                                        messenger.login,
                                        messenger.context
                                    )
                                )
                            }
                        }
                    )
                )
            } else {
                // Unparsed entries show the raw string, copy it unchanged and ignore clicks.
                add(
                    ProfileContract.ProfileListItem.Contact(
                        raw,
                        R.drawable.ic_proton_link_16,
                        raw,
                        onCopy = {
                            context.copyToClipboard("link", raw, true)
                        },
                        onClick = {
                        }
                    )
                )
            }
        }

        // The pattern's first group names a phone protocol and its second group holds the value;
        // text the pattern does not find at all is treated as a plain phone number.
        passport.phones.map { raw ->
            val match = ContactPhone.keyValuePattern.find(raw)
            // When the pattern matches but the first group names no known protocol, phone stays
            // null and the raw fallback row is used.
            val phone = if (match != null) {
                val values = match.groupValues
                ContactPhone.Protocol.values().find { it.value == values[1] }
                    ?.let { ContactPhone(it, values[2]) }
            } else {
                ContactPhone(ContactPhone.Protocol.PHONE, raw)
            }

            // Copy and dial both rebuild the "protocol:value" string, so the dial intent receives
            // the protocol prefix along with the number.
            if (phone != null) {
                add(
                    ProfileContract.ProfileListItem.Contact(
                        raw,
                        R.drawable.ic_proton_phone_16,
                        phone.value,
                        onCopy = {
                            val text = "${phone.protocol.value}:${phone.value}"
                            context.copyToClipboard("phone", text, true)
                        },
                        onClick = {
                            val text = "${phone.protocol.value}:${phone.value}"
                            context.launchActionDialIntent(text)
                        }
                    )
                )
            } else {
                // The fallback row opens the raw string as a URL instead of dialing it.
                add(
                    ProfileContract.ProfileListItem.Contact(
                        raw,
                        R.drawable.ic_proton_phone_16,
                        raw,
                        onCopy = {
                            context.copyToClipboard("phone", raw, true)
                        },
                        onClick = {
                            navigation.openUrl(raw)
                        }
                    )
                )
            }
        }

        // Email rows pass the email record's id as the first argument, where the other rows pass
        // the raw string.
        passport.emails.forEach { profileEmail ->
            val email = ContactEmail(profileEmail.email)
            add(
                ProfileContract.ProfileListItem.Contact(
                    profileEmail.id,
                    R.drawable.ic_proton_email_16,
                    email.email,
                    onCopy = {
                        context.copyToClipboard("email", email.email, true)
                    },
                    onClick = {
                        navigation.openUrl("mailto:${email.email}")
                    }
                )
            )
        }

        passport.links.map { link ->
            add(
                ProfileContract.ProfileListItem.Contact(
                    link,
                    R.drawable.ic_proton_link_16,
                    link,
                    onCopy = {
                        context.copyToClipboard("link", link, true)
                    },
                    onClick = {
                        val url = if (link.startsWith("http")) link else "http://$link"
                        navigation.openUrl(url)
                    }
                )
            )
        }
    }
}
