/*
 * Keeps a set of button view models in step with the buttons of one chat item's message. The
 * derived buttons property reads the item's details and yields their MCButton entries, or null
 * when the details are not an MCMessage. An effect reruns on each change of that list: it
 * terminates the view models of buttons that disappeared, then builds a new map keyed by button.
 * The map is swapped in as a whole, so readers see either the old map or the new one, never a
 * half-built one.
 */
package circlet.m2.channel

import circlet.client.api.apps.ActionExecutionDataContextMessage
import circlet.client.api.mc.MCButton
import circlet.client.api.mc.MCMessage
import circlet.client.api.mc.collectMessageButtons
import circlet.m2.mc.MCButtonVM
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.effect

class MCButtonsForMessage(
    private val client: KCircletClient,
    lifetimeSource: LifetimeSource,
    channelItem: PropertyImpl<ChannelItemModel>
) : Lifetimed by lifetimeSource {

    private val channelItem: Property<ChannelItemModel> = channelItem

    internal var buttonViewModels = emptyMap<MCButton, MCButtonVM>()
        private set

    /**
     * Built once from the item id present at construction; later changes to channelItem do not
     * rebuild it, so every view model shares this context.
     */
    private val dataContext = ActionExecutionDataContextMessage(channelItem.value.itemId)

    val buttons: Property<List<MCButton>?> = derived(false) {
        val mcMessage = read(channelItem).details as? MCMessage ?: return@derived null
        mcMessage.collectMessageButtons().filterIsInstance<MCButton>()
    }

    init {
        effect {
            val receivedButtons = read(buttons) ?: emptyList()

            // Removed buttons are found by MCButton equality against the new list, and their view
            // model lifetimes end before any new view model is created.
            buttonViewModels.entries
                .filter { it.key !in receivedButtons }
                .forEach { it.value.lifetime.terminate() }

            val map = mutableMapOf<MCButton, MCButtonVM>()

            // Reuse a still active view model for a known button, otherwise create a new one
            receivedButtons
                .forEach { button ->
                    val vm = buttonViewModels[button]?.takeIf { !it.actionLifetime.isTerminated }
                        ?: MCButtonVM(lifetime.makeAsyncNestedOrTerminated(), button, dataContext, false, client)

                    map[button] = vm
                }

            // A view model whose action lifetime had ended is replaced with a new one, so its
            // entry in the new map differs from the old.
            buttonViewModels = map
        }
    }
}
