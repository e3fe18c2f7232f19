/*
 * Tracks one chat channel's notification settings by merging a locally cached preferences record,
 * a server notification scheme when one matches the channel type (otherwise channel-specific
 * defaults), and an optional parent's settings into one effective value. Construction launches
 * loadSettings on the UI dispatcher, which subscribes to the channel's preferences arena, fetches
 * defaults if needed, waits for the scheme and the parent, then sets loaded. effectivePreferences
 * and restoreLevel recompute whenever any input they read changes. Edits and resets are queued as
 * suspend lambdas on alterRequests, which launchTrigger consumes by invoking each one.
 */
package circlet.settings

import circlet.client.M2Ex
import circlet.client.api.ChannelPreferences2
import circlet.client.api.ChannelPreferencesArena2
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.ChatNotificationLevel
import circlet.client.api.M2
import circlet.client.api.M2EmailNotificationType
import circlet.client.api.NotificationDefaultsContext
import circlet.client.api.NotificationFilter
import circlet.client.api.impl.asM2
import circlet.client.api.impl.toNotificationSettings
import circlet.client.api.toChatNotificationLevel
import circlet.m2.contacts.ChannelEntityLink
import circlet.platform.api.arenaId
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.platform.client.resolveAsync
import circlet.workspaces.Workspace
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.async
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitFirstDoNotSkipWhileError
import runtime.reactive.awaitTrue
import runtime.reactive.derived
import runtime.reactive.filterNotNull
import runtime.reactive.forEach
import runtime.reactive.isLoading
import runtime.reactive.launchTrigger
import runtime.reactive.mapLoadingWith
import runtime.reactive.take
import runtime.reactive.valueOrNull
import runtime.reactive.valueOrThrow
import runtime.reactive.property.map

/**
 * channelId is filled from providedChannelId or the link's channelName; when the given defaults
 * carry a non-null subscribed, no server defaults fetch is made.
 */
class SettingsVM(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val workspace: Workspace,
    val channelEntityLink: ChannelEntityLink,
    defaults: ChannelSpecificDefaults?,
    val parentSettings: Property<SettingsVM?>,
    providedChannelId: Property<String?>
) : Lifetimed, ISettingsVM {

    /**
     * ready stays false until loading finishes; canResetToDefault can only be true when a matching
     * scheme exists.
     */
    data class ChannelPreferencesOrDefaults(
            val subscribed: Boolean,
            val filter: NotificationFilter,
            val email: Boolean,
            val push: Boolean,
            val threadsSubscribed: Boolean?,
            val ready: Boolean,
            val canResetToDefault: Boolean
    )

    /**
     * Unlimited capacity means trySend in alterSetting and resetSettings is not refused for lack
     * of room.
     */
    val alterRequests = Channel<suspend () -> Unit>(Channel.UNLIMITED)

    val channelId = PropertyImpl<String?>(null)

    /**
     * Both sources write channelId, so the last write wins; null values from providedChannelId are
     * skipped.
     */
    init {
        providedChannelId.filterNotNull().forEach(lifetime) { id -> channelId.value = id }
        channelEntityLink.channelName?.let { id -> channelId.value = id }
    }

    val preferences = PropertyImpl<ChannelPreferences2?>(null)
    val loaded = PropertyImpl(false)
    val channelDefaults = PropertyImpl(defaults)
    /**
     * Picks the first scheme whose matchingChannelTypes contains the link's channelKey; null when
     * none matches, which sends effectivePreferences to its defaults branch.
     */
    val remotePreferences =
        mapLoadingWith(workspace.chat.notificationSchemeCache.schemeList.value, CoroutineStart.DEFAULT) { list ->
            list?.firstOrNull { channel -> channel.matchingChannelTypes.contains(channelEntityLink.channelKey) }
        }

    init {
        // Placed after the properties loadSettings reads, because Kotlin initializes in
        // declaration order and the launched coroutine may start before the constructor returns.
        lifetime.launch(Ui) {
            loadSettings()
        }
    }

    val scheme: Property<ChatNotificationSchemeCache.ChatNotificationSchemeVM?> =
        derived(false) { remotePreferences.live.valueOrNull() }

    /**
     * Until loaded is true and the scheme lookup has settled without failure, the all-false
     * placeholder at the end is returned.
     */
    val effectivePreferences: Property<ChannelPreferencesOrDefaults> = derived(false) {
        val value = remotePreferences.live
        if (loaded.live && !value.isLoading() && value !is LoadingValue.Failure) {
            val s = value.valueOrThrow()
            val channelKey = channelEntityLink.channelKey
            val isThread = channelKey == "thread"
            val channelPreferences = preferences.live
            val parent = parentSettings.live
            val parentPreferences = parent?.effectivePreferences?.live

            if (s != null) {
                // Types in alwaysSubscribedChannelTypes are always subscribed; otherwise the
                // stored flag wins, and without one a thread is subscribed only if the parent's
                // threadsSubscribed is true.
                val subscribed = if (!s.alwaysSubscribedChannelTypes.contains(channelEntityLink.channelKey)) {
                    channelPreferences?.subscribed
                        ?: (parentPreferences?.threadsSubscribed == true && isThread)
                } else true

                val defaults = s.notificationDefaults
                val filter = channelPreferences?.filter?.let { toChatNotificationLevel(it) } ?: defaults.level
                // Forced to false when unsubscribed or muted; a stored value counts only if the
                // scheme subscribes by default, e.g. stored true with subscribedByDefault false
                // and subscribeToAllThreads null gives false.
                val threadsSubscribed = if (subscribed && filter != ChatNotificationLevel.Mute) {
                    (channelPreferences?.threadsSubscribed?.takeIf { s.subscribedByDefault })
                        ?: defaults.subscribeToAllThreads
                        ?: false
                } else false
                // A stored email flag counts only when the scheme isDefault; otherwise
                // emailEnabled, then false.
                val email = if (subscribed) {
                    (channelPreferences?.email?.takeIf { s.isDefault }) ?: s.emailEnabled ?: false
                } else false
                // push and ready are always true here; canResetToDefault is true when the level,
                // the thread subscription (only for subscribed-by-default, unmuted schemes) or
                // email differ from the scheme defaults.
                ChannelPreferencesOrDefaults(
                    subscribed,
                    when (filter) {
                        ChatNotificationLevel.AllMessages -> NotificationFilter.ALL_MESSAGES
                        // Any level other than these two, Mute included, becomes MUTE.
                        ChatNotificationLevel.UnreadIndicator -> NotificationFilter.MENTIONS
                        else -> NotificationFilter.MUTE
                    },
                    email,
                    true,
                    threadsSubscribed,
                    true,
                    filter != defaults.level ||
                            (s.subscribedByDefault && filter != ChatNotificationLevel.Mute && threadsSubscribed != defaults.subscribeToAllThreads) ||
                            email != (s.emailEnabled ?: false)
                )
            } else {
                val channelSpecificDefaults = channelDefaults.live
                val isLoaded = loaded.live
                val channelPrefs = channelPreferences.takeIf { isLoaded }
                val specificDefaults = channelSpecificDefaults.takeIf { isLoaded }
                val email = channelPrefs?.email
                // Any default email type other than NONE counts as email enabled.
                val emailDefault = specificDefaults?.let { it.email != M2EmailNotificationType.NONE }
                    ?: (ChannelSpecificDefaults.DEFAULT.email != M2EmailNotificationType.NONE)
                // Conversations keyed "user" or "app" are always subscribed; others fall back to
                // the stored flag, then a thread whose parent has threadsSubscribed true, then
                // channel defaults, then false.
                val isP2P = channelKey == "user" || channelKey == "app"
                val subscribed = isP2P.takeIf { it }
                    ?: channelPrefs?.subscribed
                    ?: parentPreferences?.threadsSubscribed?.takeIf { it && isThread }
                    ?: specificDefaults?.subscribed
                    ?: false
                // Each field prefers the stored value, then channel defaults, then DEFAULT;
                // threadsSubscribed is false whenever unsubscribed and null only if all three
                // sources are null; canResetToDefault is always false here.
                ChannelPreferencesOrDefaults(
                    subscribed,
                    channelPrefs?.filter
                        ?: if (specificDefaults != null) specificDefaults.filter else ChannelSpecificDefaults.DEFAULT.filter,
                    email ?: emailDefault,
                    channelPrefs?.push
                        ?: if (specificDefaults != null) specificDefaults.push else ChannelSpecificDefaults.DEFAULT.push,
                    (channelPrefs?.threadsSubscribed ?: specificDefaults?.threadsSubscribed
                        ?: ChannelSpecificDefaults.DEFAULT.threadsSubscribed)?.let { c -> c && subscribed },
                    loaded.live,
                    false
                )
            }
        } else ChannelPreferencesOrDefaults(
            false,
            ChannelSpecificDefaults.DEFAULT.filter,
            false,
            false,
            false,
            false,
            false
        )
    }

    /**
     * Level to restore when unmuting: the stored restoreFilter, then the scheme's default level,
     * then the channel default filter; a Mute result, or none at all, becomes UnreadIndicator.
     */
    val restoreLevel: Property<ChatNotificationLevel> = derived(false) {
        (preferences.live?.restoreFilter?.let { toChatNotificationLevel(it) }
            ?: remotePreferences.live.valueOrNull()?.notificationDefaults?.level
            ?: channelDefaults.live?.filter?.let(::toChatNotificationLevel)) ?.takeIf { it != ChatNotificationLevel.Mute }
            ?: ChatNotificationLevel.UnreadIndicator
    }

    val ready = map(effectivePreferences) { it.ready }
    val saved = launchTrigger(alterRequests, lifetime) { it() }

    /**
     * The finally block sets loaded even if a step throws or is cancelled, so effectivePreferences
     * leaves its placeholder either way.
     */
    private suspend fun loadSettings() {
        try {
            // Started before the arena subscription so both proceed together; e.g. null defaults
            // trigger a fetch.
            val defaultsSettings = if (channelDefaults.value?.subscribed == null)
                lifetime.async(Ui) { notificationDefaultsAsync() }
            else null
            val channelNameId = channelId.value

            if (channelNameId != null) {
                handleArenaUpdates(channelNameId)
            } else {
                // Without an id yet, subscribes once the first non-null channelId arrives, in a
                // separate coroutine so loading continues meanwhile.
                channelId.filterNotNull().take(1).forEach(lifetime) { channelId ->
                    lifetime.launch(Ui) {
                        handleArenaUpdates(channelId)
                    }
                }
            }
            // A null result leaves channelDefaults as supplied.
            defaultsSettings?.await()?.let { d ->
                channelDefaults.value = d
            }
            // Waits for the scheme lookup and the parent's readiness so a thread's inherited
            // values exist before loaded turns true.
            remotePreferences.awaitFirstDoNotSkipWhileError(lifetime)
            parentSettings.value?.ready?.awaitTrue(lifetime)
        } finally {
            loaded.value = true
        }
    }

    /**
     * The context carries both the link's channelId and the current channelId, which may still be
     * null.
     */
    private suspend fun notificationDefaultsAsync(): ChannelSpecificDefaults? {
        settingsLogger.debug { "Getting default notification settings, current = ${channelDefaults.value}" }
        return client.api.toNotificationSettings().getChannelDefaults(
            channelEntityLink.channelKey,
            NotificationDefaultsContext(channelEntityLink.channelId, channelId.value)
        )
    }

    private suspend fun handleArenaUpdates(channelNameId: String) {
        // Same arena key alterSettingAndWait writes to, so local edits show up through the live
        // records below.
        val arenaId = circlet.platform.api.arenaId(ChannelPreferencesArena2, channelNameId)
        val arena = client.arenaManager.getArena(arenaId)
        // Only the first record is used; an empty list leaves preferences unchanged.
        arena.recordsLive<ChannelPreferences2>(lifetime, false).forEach(lifetime) { channelPreferences ->
            channelPreferences.firstOrNull()?.let { pref ->
                preferences.value = pref
            }
        }
        // Record id "0" matches the id alterSettingAndWait writes.
        Ref<ChannelPreferences2>("0", arenaId, client.arenaManager).resolveAsync(true)
    }

    /**
     * A null argument keeps the cached value in the local record and is sent to the server as
     * null.
     */
    suspend fun alterSettingAndWait(
            subscribed: Boolean?,
            push: Boolean?,
            filter: NotificationFilter?,
            email: Boolean?,
            threadsEnabled: Boolean?
    ) {
        // If no id is known yet, resolves the channel record, throwing if it is null, and stores
        // its id in channelId, which also lets a pending subscription in loadSettings start.
        val channelNameId = channelId.value ?: requireNotNull(channelEntityLink.resolveChannelRecord(client)).id
            .also { channelId.value = it }
        // Starts from the cached record, or an empty one for this channel when none was loaded.
        val pref = (preferences.value
            ?: ChannelPreferences2(arenaId(ChannelPreferencesArena2, channelNameId), null, null, null, null, null,
                null, null))
            .let { pref ->
                ChannelPreferences2(
                    pref.arenaId,
                    subscribed ?: pref.subscribed,
                    filter ?: pref.filter,
                    // a muted filter keeps the earlier restore filter, any other filter becomes the new one
                    if (pref.filter == NotificationFilter.MUTE || pref.filter == NotificationFilter.NOTHING)
                        pref.restoreFilter else pref.filter,
                    email ?: pref.email,
                    push ?: pref.push,
                    threadsEnabled ?: pref.threadsSubscribed,
                    "0",
                )
            }

        // The local record is written before the server call, so live readers see the change
        // without waiting for the server.
        client.arenaManager.getArena(arenaId(ChannelPreferencesArena2, channelNameId)).putRecord(pref)

        client.api.toNotificationSettings()
            .updateNotificationSettings(channelNameId, subscribed, push, email, filter, threadsEnabled)
    }

    override fun alterSetting(
        subscribed: Boolean?,
        filter: NotificationFilter?,
        email: Boolean?,
        push: Boolean?,
        threadsEnabled: Boolean?
    ) {
        // trySend queues the request without suspending.
        alterRequests.trySend {
            // Arguments are reordered here: alterSetting takes filter before push,
            // alterSettingAndWait takes push before filter.
            alterSettingAndWait(subscribed, push, filter, email, threadsEnabled)
        }
    }

    fun resetSettings() {
        alterRequests.trySend {
            // Runs only when the ChatGroupNotifications flag is granted; requireNotNull throws
            // inside the queued request if channelId is still null.
            workspace.apiVersions.ifApiFlagGranted(M2.Flags.ChatGroupNotifications) {
                M2Ex(client.api.asM2()).resetChannelSettings(listOf(requireNotNull(channelId.value)))
            }
        }
    }
}
