/*
 * Adds the message's text to the to-do list, or removes it, with chat as the origin. The isTodo
 * flag, fixed when the action is built, picks which one happens; the view is then told and metrics
 * are reported.
 */
package circlet.android.ui.chat.utils

import circlet.android.domain.Metrics
import circlet.android.domain.chats.AM2MessageVm
import circlet.client.api.TodoOrigin
import circlet.platform.metrics.product.events.MobileAppEvents
import circlet.platform.metrics.product.events.MobileAppEventsMessageMenuType

class TodoToggleAction(val isTodo: Boolean, val actions: MessageActions, val vm: AM2MessageVm, val menus: MessageMenusImpl) : () -> Unit {
    override fun invoke() {
        val origin = TodoOrigin.CHAT
        // True removes the text; false calls postponeTodo with null as its second argument, and
        // this branch reports as adding. Each branch also yields the menu event type to report.
        val event = if (isTodo) {
            actions.todoList.removeTodo(actions.getMessageText(vm), origin)
            menus.chatViewHandlers.onRemovedFromTodo()
            Metrics.reportDeleteTodo(menus.userSession)
            MobileAppEventsMessageMenuType.RemoveTodo
        } else {
            actions.todoList.postponeTodo(actions.getMessageText(vm), null, origin)
            menus.chatViewHandlers.onAddedToToDo()
            Metrics.reportAddTodo(menus.userSession, MobileAppEvents.AddToDo.Source.Chat)
            MobileAppEventsMessageMenuType.AddTodo
        }
        // This runs once after either branch, on top of that branch's own delete or add metric.
        Metrics.reportPressMessageMenuItem(menus.userSession, event)
    }
}
