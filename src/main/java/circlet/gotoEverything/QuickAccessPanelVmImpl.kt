/*
 * Keeps a reactive list of icons for pinned chat contacts, sorted by title. On creation it
 * launches a coroutine that opens the chat arena and subscribes to its live contact records. The
 * same coroutine then loads one batch of channels directly. Each source overwrites the icon list,
 * so the latest write wins.
 */
package circlet.gotoEverything

import circlet.client.M2Ex
import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.asM2
import circlet.m2.openChatArena
import circlet.platform.client.recordsLive
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.batch.BatchInfo
import runtime.dispatchJvm
import runtime.reactive.PropertyImpl
import runtime.reactive.property.map

class QuickAccessPanelVmImpl(
    override val lifetime: Lifetime,
    private val workspace: Workspace
) : QuickAccessPanelVm {

    private val profileIcons: List<QuickAccessIcon.Profile> =
        listOf(QuickAccessIcon.Profile(workspace.me.value))

    /**
     * The context is re-derived whenever the member changes. Icons read its value only at
     * conversion time, so a later change alters no icon already built.
     */
    private val contextProperty = workspace.me.map(lifetime) {
        ContactInfoContext(workspace.client.arenaManager, it.id, false)
    }

    val icons = PropertyImpl<List<QuickAccessIcon>>(emptyList())
    init {
        launchWithLifetime(lifetime, dispatchJvm()) {
            val arena = openChatArena(workspace.client, workspace.serverName, "")
            arena.recordsLive<ChatContactRecord>(lifetime, false).forEach({ contacts: List<ChatContactRecord> ->
                icons.value = contacts.toIcons()
            }, lifetime)
            val ex = M2Ex(workspace.client.apiService.asM2())
            // Fetches up to 30 channels in a single batch and resolves each one to a record. The
            // result replaces whatever the live subscription has set so far.
            val contacts: List<ChatContactRecord> = ex.listChannels("0", BatchInfo("0", 30)).items.map { it.resolveOrThrow() }
            icons.value = contacts.toIcons()
        }
    }

    /**
     * Drops unpinned contacts and then sorts the rest by display title. An empty or fully unpinned
     * list yields an empty icon list.
     */
    private fun List<ChatContactRecord>.toIcons() : List<QuickAccessIcon> = filter { it.pinned }.map {
        QuickAccessIcon.ChatContact(it, contextProperty.value, workspace.me.value)
    }.sortedBy { it.title }
}
