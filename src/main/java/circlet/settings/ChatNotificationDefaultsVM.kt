/*
 * View model for the chat notification defaults settings page. It waits for the notification
 * schemes to load, then builds one section for each scheme that is not an email scheme. Each
 * section gets a contact set, created once and kept in `contactSets`, whose list of contacts with
 * custom notification settings is fetched only after its group is expanded. The counts loader and
 * the update actions reach those same sets by scheme id to push totals or trigger reloads. Actions
 * write profile settings, record metrics events and refresh the affected group's contact list.
 */
package circlet.settings

import circlet.client.M2Ex
import circlet.client.api.ChatGroupNotificationDefaults
import circlet.client.api.ChatNotificationLevel
import circlet.client.api.ChatSettings
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2
import circlet.client.api.SettingField
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2Proxy
import circlet.client.api.metrics.ChatsEvents
import circlet.gotoEverything.GotoIconSize
import circlet.gotoEverything.GotoItem
import circlet.m2.contacts.preview.ContactPreview
import circlet.m2.contacts.preview.RichStringItem
import circlet.m2.contacts2.contactIcon
import circlet.platform.client.resolveOrThrow
import circlet.platform.metrics.product.Metrics
import circlet.vm.ClientVMBase
import circlet.vm.VMAction2
import circlet.vm.awaitLoadedProperty
import circlet.workspaces.Workspace
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import runtime.batch.SINGLE_ITEM
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.mutablePropertyOf
import runtime.reactive.repeatableProperty
import runtime.reactive.valueOrNull

class ChatNotificationDefaultsVM(
    ctx: VMCtx,
    workspace: Workspace,
    val metrics: Metrics,
    val schemes: Property<List<ChatNotificationSchemeCache.ChatNotificationSchemeVM>?>,
    val expandRequests: Property<String?>
) : ClientVMBase(ctx, workspace, logger) {
    companion object {
        /**
         * Suspends until the workspace's schemes property has loaded, then builds the view model
         * with that property.
         */
        suspend fun viewModelAsync(workspace: Workspace, ctx: VMCtx, metrics: Metrics, expandRequests: Property<String?>): ChatNotificationDefaultsVM = coroutineScope {
            val schemes = awaitLoadedProperty(workspace.chatServices.schemes.schemes, ctx.lifetime)
            ChatNotificationDefaultsVM(ctx, workspace, metrics, schemes, expandRequests)
        }
    }

    class ChatCustomNotificationContactVM(
        record: ChatContactRecord,
        val contactName: List<RichStringItem>,
        val gotoItem: GotoItem
    )

    /**
     * Keyed by scheme id in insertion order. Entries are added by `sections` through getOrPut and
     * are not removed here, so each group keeps one set and its loaded state across
     * recomputations.
     */
    val contactSets = LinkedHashMap<String, CustomNotificationContactSet>()
    /**
     * Ids of groups whose contact lists are shown. The shown code only appends to this list and
     * never removes from it.
     */
    val expandedGroupIds = mutablePropertyOf(listOf<String>())

    init {
        // every requested group stays expanded
        expandRequests.forEach({ groupId ->
            if (groupId != null && groupId !in expandedGroupIds.value) {
                // The membership check above keeps the list free of duplicates, and null requests
                // are ignored.
                expandedGroupIds.value = expandedGroupIds.value + groupId
            }
        }, lifetime)
    }

    private val resetNotificationProcessor = BatchUIActionProcessor(lifetime, actionScope(this)) { items: List<Pair<String, String>> ->
        workspace.apiVersions.ifApiFlagGranted(M2.Flags.ChatGroupNotifications) {
            M2Ex(m2Proxy(workspace.client.api)).resetNotificationSettings(items.map { it.second })
        }
    }

    /**
     * Declared inner so it can read `workspace` and the outer `expandedGroupIds`.
     */
    inner class CustomNotificationContactSet(
        val groupId: String,
        val defaults: Property<ChatGroupNotificationDefaults>,
        initialNotificationContactCount: Int,
    ) {
        /**
         * Contact ids hidden from `contacts` without refetching. The set is cleared whenever the
         * list is reloaded.
         */
        val ignoredIds = mutablePropertyOf(setOf<String>())
        /**
         * Starts from the count known when the set is created, or 0. It is later overwritten by
         * the counts loader and by the size of each fetched list.
         */
        val totalCount = mutablePropertyOf(initialNotificationContactCount)

        /**
         * Declared lazy so that no request is made until `contacts` reads it, which happens only
         * for an expanded group. When the API flag is not granted, the list is empty and the total
         * becomes 0. For example, a fetch of 3 contacts sets `totalCount` to 3.
         */
        val customNotificationsContacts by lazy { repeatableProperty {
            val contacts = workspace.apiVersions.ifApiFlagGranted(M2.Flags.ChatGroupNotifications) {
                val batches = M2Ex(m2Proxy(workspace.client.api)).listPostponedMessages(groupId, SINGLE_ITEM)
                batches.items
            } ?: emptyList()
            totalCount.value = contacts.size
            // Clears the hidden ids so that stale entries do not filter the freshly fetched list.
            ignoredIds.value = emptySet()
            contacts
        }}

        /**
         * A collapsed group yields an empty list without touching the lazy property, so no request
         * is sent. An expanded group waits for the loaded list, drops the ignored ids and maps
         * each remaining contact to a row. For example, with ignored {a} and fetched [a, b], the
         * result has one row, for b.
         */
        val contacts = derivedLoading {
            val ignoredContacts = read(ignoredIds)
            if (groupId !in read(expandedGroupIds)) {
                emptyList()
            }
            else {
                val contactInfoContext = ContactInfoContext(workspace.client.arena, workspace.me, false)
                readLoadedValue(customNotificationsContacts.asLoadingProperty()).filter { it.contact.id !in ignoredContacts }.map {
                    val record = it.contact.resolveOrThrow()
                    val preview = ContactPreview.createContactNameWithoutTagPart(record, contactInfoContext, false)

                    val client = workspace.client
                    val me = workspace.me
                    val gotoContext = ContactInfoContext(client.arena, me, false)
                    val details = record.details
                    val gotoItem = GotoItem(
                        record.id,
                        16777216,
                        details.title(gotoContext),
                        SimpleContactEntityLink(record),
                        details.contactIcon(),
                        GotoIconSize.Small,
                        archived = record.archived
                    )

                    ChatCustomNotificationContactVM(record, preview.presentation, gotoItem)
                }
            }
        }
    }

    /**
     * Starts loading immediately and builds a map from group id to count. `sections` reads this
     * value without subscribing, so counts that arrive after a set was created are pushed into the
     * existing sets here. If the flag is not granted, the value is null and new sets start at 0.
     */
    val customNotificationContactCounts = loadingProperty(CoroutineStart.DEFAULT) {
        workspace.apiVersions.ifApiFlagGranted(M2.Flags.ChatGroupNotifications) {
            val counts = M2Ex(m2Proxy(workspace.client.api)).listNotificationContactCounts().associate { it.groupId to it.count }
            for ((groupId, contactSet) in contactSets) {
                counts[groupId]?.let { contactSet.totalCount.value = it }
            }
            counts
        }
    }

    /**
     * Recomputes when the schemes, the expanded ids, or any set's `contacts` or `totalCount`
     * change.
     */
    val sections: Property<List<NotificationDefaultsSection>> = derived(false) {
        val groups = read(schemes) ?: emptyList()
        val expandedIds = read(expandedGroupIds)
        groups.filterNot { it.isEmailScheme }.map { group ->
            val contactSet = contactSets.getOrPut(group.schemeId) {
                CustomNotificationContactSet(
                    group.schemeId,
                    workspace.profileSettings.settingProperty(group.defaultSetting),
                    customNotificationContactCounts.value.valueOrNull()?.get(group.schemeId) ?: 0
                )
            }

            val expanded = group.schemeId in expandedIds
            // resettable when the stored settings differ from the scheme's defaults
            val canReset = workspace.profileSettings.settingValue(group.defaultSetting) != group.defaultSettingOverrideOrNull ||
                group.defaultEmailSetting?.let { workspace.profileSettings.settingValue(it) } != group.defaultEmailSettingOverrideOrNull

            NotificationDefaultsSection(group, canReset, expanded, read(contactSet.contacts), read(contactSet.totalCount))
        }
    }

    /**
     * Throws when the id does not belong to a current section, which includes ids of email schemes
     * because those are filtered out.
     */
    private fun findSection(groupId: String) : NotificationDefaultsSection = sections.value.find { it.group.schemeId == groupId } ?: throw IllegalStateException("Section $groupId not found")

    /**
     * The stored email level copies the notification level unless that level is Mute, in which
     * case the caller's email level is kept. For example, an update to AllMessages stores
     * AllMessages as the email level too. Afterwards at most one metrics event is sent, chosen by
     * the `when` below.
     */
    val updateNotificationDefaults: VMAction2<String, ChatGroupNotificationDefaults, Unit> = customVmAction { groupId: String, updatedDefaults: ChatGroupNotificationDefaults ->
        val section = findSection(groupId)
        val originalGroupDefaults = section.group.defaultSettingOverrideOrNull
        val updatedEmailNotificationLevel =
            if (updatedDefaults.notificationLevel == ChatNotificationLevel.Mute) updatedDefaults.emailNotificationLevel
            else updatedDefaults.notificationLevel
        workspace.profileSettings.updateSetting(section.group.defaultSetting,
            ChatGroupNotificationDefaults(updatedDefaults.notificationLevel, updatedEmailNotificationLevel, updatedDefaults.notifyAllThreads)
        )

        //for metrics now
        when {
            // A change to thread subscription in a group that supports threads takes precedence,
            // so a level change made in the same update is not reported.
            originalGroupDefaults.notifyAllThreads != updatedDefaults.notifyAllThreads && section.group.supportsThreads -> {
                metrics.event(ChatsEvents.DefaultSubscriptionToAllThreadsEnabled) {
                    it(ChatsEvents.DefaultSubscriptionToAllThreadsEnabled.Type, section.group.schemeId)
                    // This branch requires `notifyAllThreads` to be non-null, since `!!` throws
                    // otherwise.
                    it(ChatsEvents.DefaultSubscriptionToAllThreadsEnabled.EnableMode, updatedDefaults.notifyAllThreads!!)
                }
            }

            originalGroupDefaults.notificationLevel != updatedDefaults.notificationLevel -> when {
                // A change to or from Mute is reported as a mute event. A change involving
                // AllMessages without Mute is reported as an enable event, and any other level
                // change sends nothing.
                originalGroupDefaults.notificationLevel == ChatNotificationLevel.Mute || updatedDefaults.notificationLevel == ChatNotificationLevel.Mute -> {
                    metrics.event(ChatsEvents.DefaultNotificationsMuted) {
                        it(ChatsEvents.DefaultNotificationsMuted.Type, section.group.schemeId)
                        it(ChatsEvents.DefaultNotificationsMuted.EnableMode, updatedDefaults.notificationLevel == ChatNotificationLevel.Mute)
                    }
                }

                originalGroupDefaults.notificationLevel == ChatNotificationLevel.AllMessages || updatedDefaults.notificationLevel == ChatNotificationLevel.AllMessages -> {
                    metrics.event(ChatsEvents.DefaultNotificationsEnabled) {
                        it(ChatsEvents.DefaultNotificationsEnabled.Type, section.group.schemeId)
                        it(ChatsEvents.DefaultNotificationsEnabled.EnableMode, updatedDefaults.notificationLevel == ChatNotificationLevel.AllMessages)
                    }
                }
                else -> {}
            }
        }
        // Asks the group's contact list to reload, if a set exists for the group, so that it
        // reflects the new defaults.
        contactSets[groupId]?.customNotificationsContacts?.reloadIfExists()
    }

    private val sequentialLifetimes = SequentialLifetimes(lifetime)

    val updateEmailSetting: VMAction2<String, Boolean, Unit> = customVmAction { groupId: String, value: Boolean ->
        if (groupId == "Mentions") {
            workspace.profileSettings.updateSetting(ChatSettings.mentionEmails, value)
            return@customVmAction
        }
        val section = findSection(groupId)
        // Fails for groups without an email setting.
        val emailSettingKey = section.group.defaultEmailSetting ?: error("Enabling email notification is not supported")

        workspace.profileSettings.updateSetting(emailSettingKey, value)
        metrics.event(ChatsEvents.DefaultNotificationsEnabled) {
            it(ChatsEvents.DefaultNotificationsEnabled.Type, section.group.schemeId)
            it(ChatsEvents.DefaultNotificationsEnabled.EnableMode, value)
        }
        contactSets[groupId]?.customNotificationsContacts?.reloadIfExists()
    }


    /**
     * Unlike the other actions, this one records no metrics event and does not reload the contact
     * list.
     */
    val updateNotifyAboutThreadsSetting: VMAction2<String, Boolean, Unit> = customVmAction { groupId: String, value: Boolean ->
        val section = findSection(groupId)
        val notifySetting = section.group.defaultAllThreadsSetting ?: error("Enabling notifications for all threads is not supported")

        workspace.profileSettings.updateSetting(notifySetting, value)

    }

    /**
     * Builds one entry for each section with an email setting, plus a fixed Mentions entry. Each
     * setting property is read so the list recomputes when any of them changes, even though the
     * value itself is not kept. The result is sorted with Mentions first, then by name: "Team" and
     * "Channels" give Mentions, Channels, Team.
     */
    val emailNotificationGroups: Property<List<EmailNotificationGroup>> = derived(false) {
        read(sections).filter { it.group.defaultEmailSetting != null }.map {
            Triple(it.group.defaultEmailSetting!!, it.group.group, it.group.schemeId)
        }.let { existingGroups ->
            existingGroups + Triple(ChatSettings.mentionEmails,"Mentions", "Mentions")
        }.map { (emailSetting, groupName, groupId) ->
            read(workspace.profileSettings.settingProperty(emailSetting))
            EmailNotificationGroup(emailSetting, groupName, groupId)
        }.sortedWith(compareByDescending<EmailNotificationGroup> { it.name == "Mentions" }.thenBy { it.name })
    }

    data class NotificationDefaultsSection(
        val group: ChatNotificationSchemeCache.ChatNotificationSchemeVM,
        val canResetToDefault: Boolean,
        val expanded: Boolean,
        val customNotificationContacts: LoadingValue<List<ChatCustomNotificationContactVM>>,
        val customNotificationContactCount: Int
    )

    class EmailNotificationGroup(setting: SettingField<Boolean>, val name: String, val groupId: String)
}
