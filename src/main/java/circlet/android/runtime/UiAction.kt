package circlet.android.runtime

class UiAction: () -> Unit {
    override fun invoke() {
        // The exception is thrown on the main thread, not in the caller of invoke.
        runOnMainThread {
            // There is no action to run, so this always fails.
            throw NullPointerException()
        }
    }
}
