package circlet.android.ui.chat

import android.view.View

class BackButtonVisibility(private val fragment: ChatFragment) : Function1<Boolean, Unit> {
    override fun invoke(isVisible: Boolean) {
        fragment.binding!!.inChatNavigation.let { navigationBar ->
            val visibility = if (isVisible) View.VISIBLE else View.GONE
            navigationBar.backButton.visibility = visibility

            // The listener is set again on every call, even when hidden; code 0 marks the back
            // button.
            navigationBar.backButton.setOnClickListener(
                NavigationClickListener(
                    fragment,
                    0
                )
            )
        }
    }
}
