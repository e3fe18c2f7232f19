/*
 * Invoking it just runs the wrapped callback, so any action can serve as a click handler.
 */
package circlet.android.ui.chat.formatters

internal class ChannelItemSnapshotClickAction(
    private val onClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onClick()
    }

}
