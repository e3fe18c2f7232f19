/*
 * Supplies an OnTimerReachedListener for the long-press timer; its callback ends by throwing.
 */
package circlet.android.runtime.thirdparty;

class BetterLinkMovementMethod$1 implements BetterLinkMovementMethod.LongPressTimer.OnTimerReachedListener {
    @Override
    public final void onTimerReached() {
        throw null;
    }
}
