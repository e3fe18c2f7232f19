package circlet.android.ui.chat

import android.view.View

class CloseButtonVisibility(private val fragment: ChatFragment) : Function1<Boolean, Unit> {
    override fun invoke(isVisible: Boolean) {
        fragment.binding!!.inChatNavigation.let { navigationBar ->
            val visibility = if (isVisible) View.VISIBLE else View.GONE
            navigationBar.closeButton.visibility = visibility

            // The listener is set again on every call, even when hidden; code 1 marks the close
            // button.
            navigationBar.closeButton.setOnClickListener(
                NavigationClickListener(
                    fragment,
                    1
                )
            )
        }
    }
}
