/*
 * Counts down 500 ms with 300 ms ticks that do nothing. On finish it registers the animated hide
 * of the message date.
 */
package circlet.android.ui.chat

import android.os.CountDownTimer

class ChatPresenterShowMessageDateTimer(
   private val presenter: ChatPresenter
) : CountDownTimer(500L, 300L) {
   override fun onTick(millisUntilFinished: Long) {
   }

   override fun onFinish() {
      presenter.registerViewModel(ChatContract.ViewModel.MessageDate.HideWithAnimation)
   }
}
