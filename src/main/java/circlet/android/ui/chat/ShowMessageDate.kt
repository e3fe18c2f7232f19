package circlet.android.ui.chat

internal fun ChatPresenter.showMessageDate() {
    // Stores the started timer on the presenter so it can be cancelled later.
    ChatPresenterShowMessageDateTimer(this).start().also { countDownTimer = it }
}
