/*
 * Declares the "chats" settings group: send and paste behaviour, contact-list dimming,
 * notification defaults for each category and email toggles. Kotlin runs property initialisers and
 * init blocks in declaration order, so the first init block runs before mentionEmails is created
 * and the second runs after it. Only four fields are kept as properties. The other fields are
 * created through booleanField or notificationDefaultsField, and their returned handles are
 * dropped.
 */
package circlet.client.api

object ChatSettings : SettingsDescriptor("chats") {
    val sendOnEnter: SettingField<Boolean> = booleanField("send_on_enter", true)
    val linkPasteOverText: SettingField<Boolean> = booleanField("link_paste_over_text", false)
    val dimMutedContacts: SettingField<Boolean> = booleanField("contact_list/dim_muted_contacts", false)

    /**
     * Each category gets a default level and a threads flag; categories such as billing_feed or
     * issues pass null for notifyAboutThreads, while direct_messages and reviews pass true.
     */
    init {
       notificationDefaultsField("notifications/direct_messages", ChatNotificationLevel.AllMessages, notifyAboutThreads = true)
       notificationDefaultsField("notifications/channels", ChatNotificationLevel.UnreadIndicator, notifyAboutThreads = false)
       notificationDefaultsField("notifications/space_news", ChatNotificationLevel.AllMessages, notifyAboutThreads = false)
       notificationDefaultsField("notifications/billing_feed", ChatNotificationLevel.AllMessages, notifyAboutThreads = null)
       notificationDefaultsField("notifications/issues", ChatNotificationLevel.UnreadIndicator, notifyAboutThreads = null)
       notificationDefaultsField("notifications/reviews", ChatNotificationLevel.UnreadIndicator, notifyAboutThreads = true)
       notificationDefaultsField("notifications/conversations", ChatNotificationLevel.AllMessages, notifyAboutThreads = false)
       notificationDefaultsField("notifications/private_feeds", ChatNotificationLevel.UnreadIndicator, notifyAboutThreads = null)
       notificationDefaultsField("notifications/articles", ChatNotificationLevel.UnreadIndicator, notifyAboutThreads = null)
       notificationDefaultsField("notifications/deployments", ChatNotificationLevel.UnreadIndicator, notifyAboutThreads = null)
       notificationDefaultsField("notifications/rdWs", ChatNotificationLevel.UnreadIndicator, notifyAboutThreads = null)
       notificationDefaultsField("notifications/calls", ChatNotificationLevel.UnreadIndicator, notifyAboutThreads = null)
       notificationDefaultsField("notifications/other", ChatNotificationLevel.UnreadIndicator, notifyAboutThreads = null)
       // Email toggles for each category with their defaults; of these, only article comments and
       // direct messages default to off.
       booleanField("notifications/review_emails", true)
       booleanField("notifications/issue_emails", true)
       booleanField("notifications/private_feed_emails", true)
       booleanField("notifications/article_comments_emails", false)
       booleanField("notifications/billing_feed_emails", true)
       booleanField("notifications/direct_messages_emails", false)
    }

    val mentionEmails: SettingField<Boolean> = booleanField("notifications/mention_emails", false)

    /**
     * Thread-notification switches for channels and conversations, both defaulting to false.
     */
    init {
       booleanField("notifications/channels/notify_about_threads", false)
       booleanField("notifications/conversations/notify_about_threads", false)
    }

    /**
     * Builds a ChatGroupNotificationDefaults and adds it under name with the
     * ChatGroupNotificationDefaultsSetting type. The second argument is the level unless it is
     * Mute, in which case it is null. For example, UnreadIndicator gives (UnreadIndicator,
     * UnreadIndicator, flag), while Mute gives (Mute, null, flag).
     */
    fun notificationDefaultsField(name: String,
                                  level: ChatNotificationLevel,
                                  notifyAboutThreads: Boolean?): SettingField<ChatGroupNotificationDefaults> {
        return addField(ChatGroupNotificationDefaults(level, level.takeUnless { it == ChatNotificationLevel.Mute }, notifyAboutThreads), name,
            ::ChatGroupNotificationDefaultsSetting)
    }
}
