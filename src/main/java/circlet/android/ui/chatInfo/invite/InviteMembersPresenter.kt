/*
 * Drives a selectable contact list for adding people to the channel identified by channelId.
 * onSubscribe builds an InviteMembersSource, binds it and forwards its isLoading flag to
 * setLoading. handleAction flips each item's selection in both the source's selected list and its
 * displayed list, and the action button runs invite, which sends the chosen teams and profiles
 * through M2Ex and reports Progress, Finished or Error.
 */
package circlet.android.ui.chatInfo.invite

import android.content.Context

import circlet.android.R
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.common.list.ListContract
import circlet.android.ui.common.list.ListPresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.contactList.ContactListContract
import circlet.client.M2Ex
import circlet.client.api.impl.asM2
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.delayFor
import libraries.klogging.KLoggers
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

private val logger = KLoggers.logger {}

class InviteMembersPresenter(
    val channelId: String,
    view: ListContract.View,
    context: Context,
    navProvider: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : ListPresenter<ContactListContract.ContactListItem.Data>(view, navProvider, context) {

    override suspend fun onSubscribe(
        lt: LifetimeSource,
        session: UserSession,
        prop: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        super.onSubscribe(lt, session, prop, navigation)

        val imageLoader = session.imageLoader
        val workspace = session.workspace

        val source = InviteMembersSource(pageSize, workspace, channelId, lt)
        // Whatever isLoading holds, including the selection state written in handleAction, is
        // passed straight to setLoading for as long as lt lives.
        source.isLoading.forEach(lt) {
            setLoading(it)
        }
        bindSource(source, lt, session)
    }

    override suspend fun handleAction(lt: Lifetime, session: UserSession, navigation: Navigation, action: ListContract.Action) {
        when (action) {
            is ListContract.Action.ToggleSelection -> {
                val item = action.item
                val source = source as InviteMembersSource
                val itemId = item.id
                val selectedItems = source.items
                // Membership is checked with containsItem, so clicking an already chosen item
                // removes it and any other item is appended.
                val isSelected = if (source.containsItem(itemId)) {
                    selectedItems.value.removeIf { it.id == itemId }
                    // The in-place change is followed by assigning a fresh copy, so the property
                    // receives a new list instance rather than the one it already held.
                    selectedItems.value = selectedItems.value.toMutableList()
                    false
                } else {
                    selectedItems.value.add(item)
                    selectedItems.value = selectedItems.value.toMutableList()
                    true
                }
                source.mutableItems.value?.let { list ->
                    val newItems = list.toMutableList()
                    val newIndex = newItems.indexOfFirst { it.id == itemId }
                    // An item missing from the displayed list leaves that list untouched; only the
                    // selected list changes.
                    if (newIndex >= 0) {
                        val msg = newItems[newIndex]
                        newItems[newIndex] = msg.copy(
                            selected = isSelected
                        )
                        source.setItems(newItems.toMutableList())
                    }
                }
                // isLoading is set to whether anything is selected, e.g. true after the first pick
                // and false once the last one is removed.
                source.isLoading.value = selectedItems.value.isNotEmpty()
                source.isLoading.fire()
            }
            is ListContract.Action.ActionButtonClicked -> {
                invite(session)
            }
            else -> {}
        }
        // The base handler still runs for every action, after the cases above.
        super.handleAction(lt, session, navigation, action)
    }

    suspend fun invite(session: UserSession) {
        setLoading(false)
        setAction(ListContract.ViewModel.Vm.Action.Progress)
        // brief pause after showing progress
        delayFor(300)
        val source = source as InviteMembersSource
        try {
            val teamIds = source.teamIds
            // Each team id gets its own markChannelRead call; an exception from any of them skips
            // the remaining teams and the member add.
            teamIds.forEach { teamId ->
                M2Ex(session.workspace.client.api.asM2()).markChannelRead(channelId, teamId)
            }

            val userIds = source.memberProfileIds
            // An empty profile list sends no addChannelMembers request.
            if (userIds.isNotEmpty()) {
                M2Ex(session.workspace.client.api.asM2()).addChannelMembers(channelId, userIds)
            }
            setAction(ListContract.ViewModel.Vm.Action.Finished)
        } catch (e: Exception) {
            logger.error(e)
            // On failure setLoading goes back to true, reversing the false set at the start of
            // invite, and the invite error string is shown.
            setLoading(true)
            setAction(ListContract.ViewModel.Vm.Action.Error(context.getString(R.string.invite_members_error)))
        }
    }
}
