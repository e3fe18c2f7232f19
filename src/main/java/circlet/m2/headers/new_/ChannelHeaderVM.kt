/*
 * Builds the reactive model behind a channel header. Once the content is ready, it picks the
 * registered factory whose key matches the contact's channel type. It then builds the header
 * extension through that factory and derives pinned messages, the participants source and the
 * info-popup tabs from that extension and the channel permissions. Data flows from contact and
 * contentInfo into factory, then into ext, and from there into every flag below. Several members
 * are lazy. channelInfoTabs reads participantsProfilesSource and pinnedMessages, so computing it
 * forces those lazy members to be built.
 */
package circlet.m2.headers.new_

import circlet.client.api.ChannelAction
import circlet.client.api.ChannelInfoPopupTab
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.ParticipantsProfilesSourceProvider
import circlet.m2.channel.ContentInfoWrapper
import circlet.m2.channel.M2ChannelVm
import circlet.m2.channel.M2PinnedMessagesVm
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.permissions.ChannelActionStatus
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.settings.SettingsVM
import circlet.settings.SimpleContactEntityLink
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitFirst
import runtime.reactive.derived
import runtime.reactive.filterNotNull
import runtime.reactive.nullProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.property.mapProperties3
import runtime.reactive.property.mapInitCoroutine

class ChannelHeaderVM(
    override val lifetime: Lifetime,
    val workspace: Workspace,
    val record: Property<M2ChannelRecord?>,
    val contactInfo: Property<M2ChannelContactInfo?>,
    val contact: Property<ChatContactRecord>,
    contentInfo: Property<ContentInfoWrapper>,
    val settingsProperty: Property<SettingsVM?>,
    val channelVm: M2ChannelVm?
) : Lifetimed {
    val client: KCircletClient = workspace.client
    val workspaceKey = workspace.serverName

    private val channelType: PropertyImpl<String?> = map(contact) { record -> record.channelType }
    val content: PropertyImpl<M2ChannelContentInfo?> = map(contentInfo) { property -> property.contentInfo }
    /**
     * Simple class name of the current content, or null when there is no content.
     */
    private val contentType: PropertyImpl<String?> = map(content) { property -> property?.let { it::class.simpleName } }
    private val contentReady: PropertyImpl<Boolean> = map(contentInfo) { property -> property.ready }

    private val factory = lazy {
        derived(false) {
            // The value is discarded. Reading it makes the choice recompute whenever the class of
            // the content changes.
            read(contentType)

            val type = read(channelType)
            val extensions = channelHeaderViewModelEP.value.extensions

            // Until content is ready this yields null, so ext also stays null.
            if (read(contentReady)) {
                // Falls back to the factory registered without a type key
                return@derived extensions.firstOrNull { it.typeKey == type } ?: extensions.first { it.typeKey == null }
            }
            return@derived null
        }
    }

    /**
     * Built on first use; the property itself stays null until a factory is chosen.
     */
    val ext by lazy {
        // Rebuilt whenever the chosen factory or the permissions change, because both are read
        // here. meID is taken with .value, so a later status change alone does not rebuild it.
        derived(false) {
            val context = ChannelHeaderVMExtContext(
                lifetime = this.lifetime,
                client = client,
                meID = workspace.statusProperty.value.id,
                record = record,
                contactInfo = contactInfo,
                contact = contact,
                content = content,
                workspace = workspace,
                permissions = channelVm?.permissions?.let { read(it) }
            )
            // Stays null while no factory is chosen.
            read(factory.value)?.createExtension?.invoke(context)
        }
    }

    private val channelId: PropertyImpl<String?> = map(contact) { record -> channelIdOrNull(record) }

    val canViewParticipants: Property<Boolean> = derived(false) {

        val status = channelVm?.permissions?.let { read(it) }?.checkPermission(ChannelAction.ViewChannelParticipants, false)

        // Defaults to true when there is no channelVm or no permissions property.
        status?.isPermitted ?: true
    }

    /**
     * contact and contactInfo are sampled once, on first access. Only providedChannelId keeps
     * following contact afterwards.
     */
    val settings by lazy {
        SettingsVM(
            lifetime = this.lifetime,
            client = client,
            workspace = workspace,
            channelEntityLink = SimpleContactEntityLink(contact.value),
            defaults = contactInfo.value?.channelDefaults,
            parentSettings = settingsProperty,
            providedChannelId = map(contact) { record -> channelIdOrNull(record) }
        )
    }

    private val hasPinnedMessages = derived(false) {
        val ext = read(this@ChannelHeaderVM.ext)

        // Without a channelVm or permissions, the left side of != is null, which differs from
        // NotSupported. In that case only isTitleEditable decides.
        ext?.isTitleEditable == true && channelVm?.permissions?.let { read(it) }?.checkPermission(ChannelAction.EditPinnedMessagesList, false) != ChannelActionStatus.NotSupported
    }

    internal val pinnedMessages = lazy {
        // Each value of hasPinnedMessages builds a fresh inner property under the lifetime lt.
        flatMap(hasPinnedMessages) { lt, value ->
            if (value && channelVm != null) {
                // Starts as null and becomes the pinned-messages VM after the coroutine completes.
                // The coroutine suspends until record first holds a non-null value, which is
                // turned into a Ref.
                lt.mapInitCoroutine(null) {
                    M2PinnedMessagesVm(
                        lt.lifetime,
                        client,
                        lt.lifetime.map(record) { p -> p?.let { Ref<M2ChannelRecord>(it.id, it.arenaId, client.arenaManager) } }.filterNotNull().awaitFirst(lt.lifetime),
                        channelVm
                    )
                }
            }
            else {
                // Used when pinned messages are not supported or there is no channelVm.
                nullProperty
            }
        }
    }

    /**
     * Non-null only when the extension enables search, participants may be viewed and the contact
     * yields a channel id.
     */
    val participantsProfilesSource by lazy {
        mapProperties3(ext, channelId, canViewParticipants) { ext, channelId, canViewParticipants ->
            if (ext?.isSearchEnabled == true && canViewParticipants == true && channelId != null) {
                // Thread headers get adaptiveCounter set to false; every other extension gets
                // true.
                ParticipantsProfilesSourceProvider(this.lifetime, client, channelId, adaptiveCounter = ext !is ThreadHeaderVMExt, workspace = workspace)
            }
            else {
                null
            }
        }
    }

    /**
     * The tab order follows the order of these checks. For a NamedPrivateChannelHeaderVMExt,
     * search, title editing and muting are all off. The participants and pinned tabs therefore
     * drop out, and the list is Subscriptions, PrivateFeedOptions.
     */
    val channelInfoTabs: Property<List<ChannelInfoPopupTab>> = derived(false) {
        val ext = read(this@ChannelHeaderVM.ext)
        val profilesSource = read(participantsProfilesSource)
        val tabs = mutableListOf<ChannelInfoPopupTab>()

        if (ext is NamedPrivateChannelHeaderVMExt) {
            // Subscriptions
            tabs += ChannelInfoPopupTab.Subscriptions
        }
        // A null external flag counts as not external.
        if (ext is SharedChannelHeaderVMExt && read(workspace.statusProperty).external != true) {
            // Applications
            tabs += ChannelInfoPopupTab.Applications
        }
        if (ext is NamedPrivateChannelHeaderVMExt) {
            // Options
            tabs += ChannelInfoPopupTab.PrivateFeedOptions
        }
        // Participants
        if (profilesSource != null) {
            tabs += ChannelInfoPopupTab.Participants
        }
        if (ext is SharedChannelHeaderVMExt && read(workspace.statusProperty).external != true) {
            tabs += ChannelInfoPopupTab.Subscriptions
        }

        // Pinned
        if (read(pinnedMessages.value) != null || ext is P2PHeaderVMExt) {
            tabs += ChannelInfoPopupTab.PinnedMessages
        }
        if (ext?.isMuted == true) {
            // Shared Media
            tabs += ChannelInfoPopupTab.SharedMedia
        }

        tabs
    }

}
