package circlet.android.ui.chat

import circlet.android.runtime.runOnMainThread

internal fun ChatPresenter.showMessageDate() {
    // Stores the started timer on the presenter so it can be cancelled later. Actions run on the
    // background executor's thread, which has no looper; the timer's handler needs the main one.
    runOnMainThread { ChatPresenterShowMessageDateTimer(this).start().also { countDownTimer = it } }
}
