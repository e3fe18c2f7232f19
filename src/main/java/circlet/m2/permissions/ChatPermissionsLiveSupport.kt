/*
 * Exposes a channel's chat permissions as a live property, fed by whichever permissions flux suits
 * the current contact and server support. The contact is resolved to a live record. While the
 * ChannelActions flag is on, a contact without a channel id gets an optimistic flux, and any other
 * contact gets a cached flux keyed by channel id, channel type and permissions grouping. With the
 * flag off, a disabled flux is used. The flux's action list is sorted and wrapped in a snapshot,
 * which value, current, forEach and hasViewPermission all read.
 */
package circlet.m2.permissions

import circlet.client.api.ChannelAction
import circlet.client.api.ChannelActionDescription
import circlet.client.api.M2
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.ChannelVisibility
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.contacts2.contactRef
import circlet.m2.contacts2.permissionsGroupingOf
import circlet.platform.client.refProperty
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLoggers
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.derived
import runtime.reactive.distinctUntilChanged
import runtime.reactive.filterNotNull
import runtime.reactive.forEachLifetime
import runtime.reactive.immutable
import runtime.reactive.property.flatMap
import runtime.reactive.skipFirst

class ChatPermissionsLiveSupport(override val lifetime: Lifetime, val workspace: Workspace, channelContact: Property<ChatContactRecord>, val visibility: ChannelVisibility) : Lifetimed, Property<ChatPermissions?> {
    internal val flux: MutableProperty<ChatPermissionsFlux?> = Property(null)
    /**
     * Follows the record behind the contact's reference when it has one, and otherwise uses the
     * record itself as a constant property.
     */
    val contact = flatMap(channelContact) { contact ->
        contactRef(contact)?.let { it.refProperty() } ?: contact.immutable()
    }

    private val logSelector = derived(false) { channelIdOrNull(live(contact)) ?: live(contact).key }
    private val logger = derived(false) { KLoggers.logger("chat/ChatPermissionsLiveSupport/${live(logSelector)}}") }
    /**
     * Read once from the initial contact value, so later contact changes never alter it; it
     * becomes the snapshot's restricted flag.
     */
    private val hasPermissionsGrouping = permissionsGroupingOf(channelContact.value.details) != null

    /**
     * Sorting by action name, then non-thread before thread, gives snapshots a stable order, so
     * equal action sets compare equal.
     */
    private val actionsOrder = compareBy<ChannelActionDescription> { it.action }.thenBy { it.thread }

    /**
     * Null while there is no flux or the flux offers no actions property.
     */
    private val permissions = derived(false) {
        live(flux)?.actions?.let { live(it) }?.let { actions ->
            ChatPermissionsSnapshot(actions.sortedWith(actionsOrder), hasPermissionsGrouping)
        }
    }

    private val permissionsSource = skipFirst()

    /**
     * True only when a flux is present and its enabled property is true.
     */
    internal val ready = derived(false) { live(flux)?.enabled?.let { live(it) } ?: false }

    val hasViewPermission = derived(false) {
        // With no snapshot yet, viewing is assumed allowed. Otherwise only a Permitted status for
        // the non-thread ViewMessages action counts.
        live(permissions)?.let { it.checkPermission(ChannelAction.ViewMessages, false).isPermitted } ?: true
    }

    fun checkSendMessages() {
        // Does nothing while permissions are unknown; otherwise the snapshot rules on the
        // non-thread SendMessages action.
        permissions.value?.assertAllowed(ChannelAction.SendMessages, false)
    }

    override val value: ChatPermissions?
        get() = permissions.value

    /** The permissions as they stand, tracked where they are read live. */
    val current: Property<ChatPermissions?> get() = permissions

    override val source: Source<ChatPermissions?>
        get() = permissionsSource

    override fun forEach(sink: (ChatPermissions?) -> Unit, lifetime: Lifetime) {
        permissions.forEach(sink, lifetime)
    }

    companion object {
        private const val project_gid_prefix = "projectId_"

    }

    init {
        workspace.apiVersions.flagProperty(M2.Flags.ChannelActions)
            .distinctUntilChanged { it }
            .forEachLifetime(lifetime) { lt, isSupported ->
                if (isSupported) {
                    // Holds the cache key for the current contact. Each new value gets its own
                    // lifetime, so the flux is fetched from the cache again whenever the channel,
                    // type or grouping changes.
                    val g = Property<FluxCacheDependencies?>(null)
                    g.forEachLifetime(lt) { depsLifetime, deps ->
                        if (deps != null) {
                            logger.value.trace { "Deps: $deps" }
                            val cfx = workspace.chat.fluxCache
                            flux.value = cfx.getFlux(depsLifetime, visibility, deps.channelId, deps.channelType, deps.permissionsGrouping)
                        }
                    }

                    contact.forEachLifetime(lt) { recordLifetime, record ->
                        when (val channelId = channelIdOrNull(record)) {
                            null -> {
                                // Clearing the key means the cache path sets no flux for this
                                // record. The optimistic flux lives only as long as the record
                                // does.
                                g.value = null
                                flux.value = ChatPermissionsFluxOptimistic(record, workspace, recordLifetime)
                            }
                            else -> {
                                val ct = record.channelType

                                // project-prefixed permission ids of project channel types are rewritten to "project/<id>/<type>"
                                val peg = record.permissionsId?.let { pid ->
                                    when {
                                        pid.startsWith(project_gid_prefix) -> {
                                            val eos = pid.substringAfter(project_gid_prefix)
                                            when (ct) {
                                                "review", "deploy-target", "issue", "deployment" -> {
                                                    val id = "project/${eos}/${ct}"
                                                    logger.value.trace { "Fixup permissionId '$pid' -> '$id'" }
                                                    id
                                                }
                                                else -> pid
                                            }
                                        }
                                        else -> pid
                                    }
                                }

                                g.value = FluxCacheDependencies(channelId, ct, peg)
                            }
                        }
                    }
                }
                else {
                    // Without server support, permissions come from a fixed disabled flux.
                    flux.value = ChatPermissionsFluxDisabled
                }
            }

        permissions.filterNotNull().forEach({
            logger.value.trace { it.toString() }
        }, lifetime)
    }

    /**
     * Inputs to the flux cache lookup; permissionsGrouping holds the permissions id after any
     * project rewrite.
     */
    data class FluxCacheDependencies(val channelId: String, val channelType: String, val permissionsGrouping: String?)
}
