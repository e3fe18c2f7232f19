package circlet.android.ui.chat.utils

class MessageMenuPlaceholderAction : () -> Unit {

    // Construction always fails; this action is never usable.
    init {
        // Thrown from init, so no instance is ever created.
        throw NullPointerException()
    }

    override fun invoke() {
        throw NullPointerException()
    }
}
