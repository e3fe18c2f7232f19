/*
 * Watches scrolling in a chat RecyclerView and asks for earlier or later pages when the visible
 * range nears either end. Each onScrolled call runs both load checks and reports the last visible
 * position. It then measures where the time labels of the first and second visible ChatMessageView
 * rows sit in the window. Finally it passes a ChatListScrollInfo to one of three callbacks, chosen
 * by the sign of dy.
 */
package circlet.android.ui.contactList

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.chat.messageRender.common.ChatMessageView
import com.jetbrains.space.databinding.ViewChatMessageBinding

@StabilityInferred(parameters = 0)
class ChatPaginationScrollListener(
    val layoutManager: LinearLayoutManager,
    val threshold: Int = 10,
    val loadPreviousPage: () -> Unit,
    val loadNextPage: () -> Unit,
    val onLastVisibleItemPosition: (position: Int) -> Unit,
    val onScrolledDown: (ChatListScrollInfo) -> Unit,
    val onScrolledUp: (ChatListScrollInfo) -> Unit,
    val onProgramScroll: (ChatListScrollInfo) -> Unit
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val loadMessagesThreshold = threshold

        val lastItemIndex = layoutManager.itemCount
        val lastVisibleItemIndex = layoutManager.findLastVisibleItemPosition()
        val itemsFromLastVisibleItemIndex = lastItemIndex - lastVisibleItemIndex
        // Fires on every scroll event while fewer than threshold items lie past the last visible
        // one. With 50 items and the last visible at 42, 8 < 10, so loadNextPage runs again on
        // each event, and both loads can fire on the same event.
        if (itemsFromLastVisibleItemIndex < loadMessagesThreshold) {
            loadNextPage()
        }

        val firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition()
        if (firstVisibleItemIndex < loadMessagesThreshold) {
            loadPreviousPage()
        }

        onLastVisibleItemPosition(lastVisibleItemIndex)

        val location1 = IntArray(2)
        // If that row is not bound or is not a ChatMessageView, location1 stays at zero, and so
        // does the reported y.
        recyclerView.findViewHolderForAdapterPosition(firstVisibleItemIndex)?.let { it.itemView as? ChatMessageView }?.let {
            ViewChatMessageBinding.bind(it).timeText.apply {
                getLocationInWindow(location1)
            }
        }


        val location2 = IntArray(2)
        recyclerView.findViewHolderForAdapterPosition(firstVisibleItemIndex + 1)?.let { it.itemView as? ChatMessageView }?.let {
            ViewChatMessageBinding.bind(it).timeText.apply {
                getLocationInWindow(location2)
            }
        }

        ChatListScrollInfo(
            firstVisiblePosition = firstVisibleItemIndex,
            firstVisibleItemYLocation = location1[1],
            secondVisibleItemYLocation = location2[1],
            scrollIsNearBottom = !recyclerView.canScrollVertically(1)
        ).run {
            // A positive dy is a downward scroll and a negative one is upward. A zero dy, as
            // RecyclerView sends after layout, goes to onProgramScroll.
            when {
                dy > 0 -> onScrolledDown(this)
                dy != 0 -> onScrolledUp(this)
                else -> onProgramScroll(this)
            }
        }
    }
}
