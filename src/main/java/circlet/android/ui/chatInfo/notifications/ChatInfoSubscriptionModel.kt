/*
 * Builds the rows of a chat's notification settings screen from the channel's effective
 * preferences and turns row taps into setting changes. The constructor subscribes to
 * `settings.effectivePreferences` for the given lifetime, and each emission rebuilds `items`.
 * Every row callback launches a coroutine on that lifetime and context that calls
 * `settings.alterSetting`. Callbacks never edit `items` themselves, so a tap shows up only when
 * `effectivePreferences` emits again and the list is rebuilt.
 */
package circlet.android.ui.chatInfo.notifications

import android.content.Context
import circlet.android.runtime.widgets.groupAdapter.GroupItem
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentApplication
import circlet.client.api.M2ChannelContentNamedPrivateChannel
import circlet.client.api.M2PrivateConversationChannelContent
import circlet.client.api.M2SharedChannelContent
import circlet.client.api.NotificationFilter
import circlet.settings.SettingsVM
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

class ChatInfoSubscriptionModel(
    val lifetime: Lifetime,
    val coroutineContext: CoroutineContext,
    val context: Context,
    val settings: SettingsVM,
    subscribed: PropertyImpl<Boolean>,
    val unsubscribeWithConfirmation: Property<Boolean>,
    val contactInfo: M2ChannelContactInfo?
) {

    /**
     * Exposes the mutable constructor property as read-only, so outside code can observe the
     * subscription state but cannot set it.
     */
    val subscribed: Property<Boolean> = subscribed

    val items = PropertyImpl<List<GroupItem>>(emptyList())
    val notificationsAllowed = PropertyImpl(false)

    init {
        // The listener is bound to `lifetime` and stops with it. `notificationsAllowed` must be
        // set before `toItems()` runs, because `toItems()` reads it to decide whether any setting
        // rows appear.
        settings.effectivePreferences.forEach({
            notificationsAllowed.value = it.subscribed
            items.value = it.toItems()
        }, lifetime)
    }

    /**
     * Produces a rounded group that opens with a space and a top edge and always closes with a
     * bottom edge. The rows in between depend on the preferences and on the kind of `contactInfo`.
     */
    private fun SettingsVM.ChannelPreferencesOrDefaults.toItems(): List<GroupItem> {
        val list: MutableList<GroupItem> = mutableListOf()

        list.add(GroupItem.Space(id = "widgetSpace"))
        list.add(GroupItem.RoundedTop(id = "widgetStart"))

        // When notifications are not allowed, the list is only the spacer and the two rounded
        // edges.
        if (notificationsAllowed.value == true) {

            // The switch is on unless the filter is MUTE. Turning it on sets ALL_MESSAGES rather
            // than restoring an earlier MENTIONS choice.
            val subscription = GroupItem.Switch(
                id = "notifications",
                title = context.getString(2131951774),
                enabled = filter != NotificationFilter.MUTE
            ) { subscribed ->
                lifetime.launch(coroutineContext) {
                    settings.alterSetting(filter = if (subscribed) NotificationFilter.ALL_MESSAGES else NotificationFilter.MUTE)
                }
            }
            list.add(subscription)

            // This is the switch's state at build time, so a muted channel shows no further rows.
            if (subscription.enabled) {

                val mentionsEnabled = filter == NotificationFilter.MENTIONS
                // The `== true` check makes a null `threadsSubscribed` count as false.
                val threadsOnly = threadsSubscribed == true

                // Message counter and thread options are shown only for these channel kinds
                if (contactInfo is M2PrivateConversationChannelContent
                    || contactInfo is M2SharedChannelContent
                    || contactInfo is M2ChannelContentApplication
                    || contactInfo is M2ChannelContentNamedPrivateChannel
                ) {
                    list.add(GroupItem.Divider(id = "firstDivider"))
                    list.add(
                        GroupItem.Text(
                            id = "messageCounter",
                            title = context.getString(2131951757)
                        )
                    )
                    list.add(
                        GroupItem.RadioButton(
                            id = "allMessages",
                            title = context.getString(2131951772),
                            enabled = !mentionsEnabled
                        ) { lifetime.launch(coroutineContext) { settings.alterSetting(filter = NotificationFilter.ALL_MESSAGES) } }
                    )
                    list.add(
                        GroupItem.RadioButton(
                            id = "justMentions",
                            title = context.getString(2131951776),
                            enabled = mentionsEnabled
                        ) { lifetime.launch(coroutineContext) { settings.alterSetting(filter = NotificationFilter.MENTIONS) } }
                    )

                    list.add(GroupItem.Divider(id = "secondDivider"))
                    list.add(
                        GroupItem.Text(
                            id = "notifyMeAbout",
                            title = context.getString(2131951758)
                        )
                    )
                    // Each pair of radio rows has opposite `enabled` values, so exactly one row in
                    // each pair is marked. This row is marked only when `threadsSubscribed` is
                    // true.
                    list.add(
                        GroupItem.RadioButton(
                            id = "allThreads",
                            title = context.getString(2131951773),
                            enabled = threadsOnly
                        ) { lifetime.launch(coroutineContext) { settings.alterSetting(threadsEnabled = true) } }
                    )
                    list.add(
                        GroupItem.RadioButton(
                            id = "threadsIFollow",
                            title = context.getString(2131951781),
                            enabled = !threadsOnly
                        ) { lifetime.launch(coroutineContext) { settings.alterSetting(threadsEnabled = false) } }
                    )
                }

                // The push and email switches appear for every channel kind whenever the channel
                // is not muted.
                list.add(GroupItem.Divider(id = "thirdDivider"))

                // `it` is the switch's new state, passed straight through as the push setting. The
                // email switch below works the same way.
                list.add(
                    GroupItem.Switch(
                        id = "push",
                        title = context.getString(2131951780),
                        enabled = push
                    ) { lifetime.launch(coroutineContext) { settings.alterSetting(push = it) } }
                )
                list.add(
                    GroupItem.Switch(
                        id = "email",
                        title = context.getString(2131951775),
                        enabled = email
                    ) { lifetime.launch(coroutineContext) { settings.alterSetting(email = it) } }
                )
            }
        }

        // The group is closed in every case, including the branches where notifications are
        // disallowed or muted.
        list.add(GroupItem.RoundedBottom(id = "widgetEnd"))
        return list
    }
}
