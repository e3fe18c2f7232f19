/*
 * Builds the shared channel notification defaults once, when the object is first used; property
 * initializers and init blocks run in the order they appear. Both kept sets use delayed email,
 * have push on and subscribe to all channels; they differ only in filter and email.
 */
package circlet.client.api

object NotificationDefaults {
    init {
        createChannelDefaults(M2EmailNotificationType.DELAYED, NotificationFilter.ALL_MESSAGES, false, null, true)
        createChannelDefaults(M2EmailNotificationType.DELAYED, NotificationFilter.MENTIONS, false, null, true)
        createChannelDefaults(M2EmailNotificationType.DELAYED, NotificationFilter.MENTIONS, false, true, true)
        createChannelDefaults(M2EmailNotificationType.DELAYED, NotificationFilter.MENTIONS, false, true, true)
        createChannelDefaults(M2EmailNotificationType.NONE, NotificationFilter.MENTIONS, false, false, true)
        createChannelDefaults(M2EmailNotificationType.NONE, NotificationFilter.ALL_MESSAGES, false, false, true)
        createChannelDefaults(M2EmailNotificationType.NONE, NotificationFilter.MENTIONS, false, false, true)
    }

    val allMessagesDefaults = createChannelDefaults(
        M2EmailNotificationType.DELAYED,
        NotificationFilter.ALL_MESSAGES,
        true,
        true,
        true
    )
    /**
     * Email is passed as null here, whereas allMessagesDefaults sets it to true.
     */
    val mentionsDefaults = createChannelDefaults(
        M2EmailNotificationType.DELAYED,
        NotificationFilter.MENTIONS,
        true,
        null,
        true
    )

    init {
        createChannelDefaults(M2EmailNotificationType.DELAYED, NotificationFilter.MENTIONS, true, null, false)
    }

    /**
     * A direct conversation with an application or a member: every message there is addressed to
     * the user, so it takes the all-messages defaults.
     */
    val application = allMessagesDefaults
    /**
     * Refers to the same instance as application and allMessagesDefaults, so identity checks
     * between them succeed.
     */
    val member = allMessagesDefaults
}
