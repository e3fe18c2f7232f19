/*
 * Handles touches on a TextView so that clickable spans are highlighted while pressed and clicked
 * on release. onTouchEvent maps each touch to a text offset and picks the first ClickableSpan at
 * that offset. On ACTION_DOWN it records that span as the pressed span, and later MOVE, UP and
 * CANCEL events are compared against it. highlightSpan and clearHighlight share the
 * highlightActive flag and a view tag, so each clear removes the span that the last highlight
 * added. Any pending long-press timer is removed on UP, on CANCEL, and when the finger leaves the
 * pressed span.
 */
package circlet.android.runtime.thirdparty;

import android.graphics.RectF;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class BetterLinkMovementMethod extends LinkMovementMethod {

    /**
     * This one rectangle is reused on every event to hold the bounds of the touched line.
     */
    public final RectF touchedLineBoundsRect;
    /**
     * A callback posted on the view, if one is set. It is removed and set to null when the touch
     * leaves the pressed span, ends or is cancelled.
     */
    public BetterLinkMovementMethod.LongPressTimer longPressTimer;

    /**
     * The span that was under the finger at ACTION_DOWN, or null when the down landed outside any
     * link. A click fires only if UP lands on this same span.
     */
    public ClickableSpan pressedSpan;
    /**
     * While true, UP performs no click and MOVE leaves the highlight unchanged. It is reset to
     * false on UP and on CANCEL.
     */
    public boolean longPressFired;
    /**
     * The hashCode of the last TextView seen, so the autolink mask is reset only when the touched
     * view changes, not on every event.
     */
    public int lastViewHash;
    /**
     * True while a highlight span added by highlightSpan is on the text. It keeps highlights from
     * stacking and keeps one from being removed twice.
     */
    public boolean highlightActive;

    public BetterLinkMovementMethod() {
        touchedLineBoundsRect = new RectF();
    }

    public static class ClickableSpanWithText {

        public final ClickableSpan span;

        public ClickableSpanWithText(ClickableSpan span, String text) {
            this.span = span;
        }

        /**
         * For a URLSpan the text is its URL; otherwise it is the characters the span covers in the
         * widget's text, which must be Spanned.
         */
        public static ClickableSpanWithText fromSpan(TextView widget, ClickableSpan span) {
            Spanned s = (Spanned) widget.getText();

            return new ClickableSpanWithText(span, span instanceof URLSpan ?
                    ((URLSpan) span).getURL() :
                    s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString());
        }
    }

    @Override
    public final boolean onTouchEvent(TextView textView, Spannable spannable,
                                      MotionEvent event) {
        // A mask of 0 turns off automatic link detection for this view.
        if (lastViewHash != textView.hashCode()) {
            lastViewHash = textView.hashCode();

            textView.setAutoLinkMask(0);
        }

        int
                x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates into layout coordinates by subtracting padding and adding the
        // scroll offset. For example, a touch at x=50 with 16 px left padding and 10 px horizontal
        // scroll maps to layout x=44.
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        // getOffsetForHorizontal returns the nearest offset even for a touch past the end of the
        // line, which is why the bounds check follows.
        int off = layout.getOffsetForHorizontal(line, x);

        // Only accept a span when the touch lies within the bounds of the touched line.
        touchedLineBoundsRect.left = layout.getLineLeft(line);
        touchedLineBoundsRect.top = layout.getLineTop(line);
        // The right edge is the left edge plus the line width, so a touch in the blank space after
        // a short line's last character falls outside the rectangle.
        touchedLineBoundsRect.right = layout.getLineWidth(line) + touchedLineBoundsRect.left;
        touchedLineBoundsRect.bottom = layout.getLineBottom(line);

        ClickableSpan touchedSpan = null;
        if (touchedLineBoundsRect.contains(x, y)) {
            // A query with equal start and end returns the spans at that offset, and the first
            // ClickableSpan found wins.
            for (Object span : spannable.getSpans(off, off, ClickableSpan.class)) {
                if (span instanceof ClickableSpan) {
                    touchedSpan = (ClickableSpan) span;
                    break;
                }
            }
        }

        // Only DOWN updates pressedSpan, so a gesture that starts off any link cannot later click
        // one.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = touchedSpan;
        }

        // This is read before the switch because UP and CANCEL clear pressedSpan. It is what DOWN,
        // MOVE and UP return, so those events count as handled only for gestures that began on a
        // link.
        boolean hasPressedSpan = pressedSpan != null;
        // draw highlight
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (touchedSpan != null) {
                    // user touched a link: activate highlight
                    highlightSpan(textView, touchedSpan, spannable);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moving off the pressed span cancels any pending long press.
                if (touchedSpan != pressedSpan && longPressTimer != null) {
                    textView.removeCallbacks(longPressTimer);
                    longPressTimer = null;
                }
                // The span now under the finger is highlighted, and it may differ from the pressed
                // one. highlightSpan returns early while a highlight is active, so an existing
                // highlight stays until the finger is off every link and the highlight is cleared.
                if (!longPressFired) {
                    if (touchedSpan != null) {
                        highlightSpan(textView, touchedSpan, spannable);
                    } else {
                        clearHighlight(textView);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                longPressFired = false;
                pressedSpan = null;
                clearHighlight(textView);
                if (longPressTimer != null) {
                    textView.removeCallbacks(longPressTimer);
                    longPressTimer = null;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                // user touched a link: perform click
                if (!longPressFired) {
                    // The click fires only when UP lands on the same span object that DOWN
                    // recorded. For example, down on link A and up on link B gives no click.
                    if (hasPressedSpan && touchedSpan == pressedSpan) {
                        BetterLinkMovementMethod.ClickableSpanWithText spanWithText =
                                ClickableSpanWithText.fromSpan(textView, touchedSpan);
                        spanWithText.span.onClick(textView);
                    }
                }

                // This reset runs after every UP, whether or not a click fired, so the next
                // gesture starts with no pressed span, no highlight and no timer.
                longPressFired = false;
                pressedSpan = null;
                clearHighlight(textView);
                if (longPressTimer != null) {
                    textView.removeCallbacks(longPressTimer);
                    longPressTimer = null;
                }
                break;
            }
            // Other actions, such as a second pointer going down, return false without changing
            // any state.
            default:
                return false;
        }

        return hasPressedSpan;
    }

    /**
     * Adds a BackgroundColorSpan in the view's highlight color over the span's range and selects
     * that range. The added span is stored in a view tag so that clearHighlight can find it.
     * Nothing happens while another highlight is active.
     */
    public final void highlightSpan(TextView view, ClickableSpan span, Spannable spannable) {
        if (highlightActive) {
            return;
        }
        highlightActive = true;

        int start = spannable.getSpanStart(span);
        int end = spannable.getSpanEnd(span);
        BackgroundColorSpan highlight = new BackgroundColorSpan(view.getHighlightColor());
        // With SPAN_INCLUSIVE_INCLUSIVE, text inserted at either edge of the highlight is covered
        // by it too.
        spannable.setSpan(highlight, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // clearHighlight reads the span back using this same tag key.
        view.setTag(2131297543, highlight);
        Selection.setSelection(spannable, start, end);
    }

    /**
     * Removes the span stored in the view tag and clears the selection; the view's text must be a
     * Spannable. It does nothing when no highlight is active, which lets UP, CANCEL and MOVE call
     * it without checking.
     */
    public final void clearHighlight(TextView view) {
        if (!highlightActive) {
            return;
        }

        highlightActive = false;
        Spannable spannable = (Spannable) view.getText();

        BackgroundColorSpan colorSpan = (BackgroundColorSpan) view.getTag(2131297543);
        spannable.removeSpan(colorSpan);

        Selection.removeSelection(spannable);
    }

    /**
     * This is the Runnable type of the longPressTimer field; it is taken off the view with
     * removeCallbacks.
     */
    public static final class LongPressTimer implements Runnable {

        @Override
        public final void run() {
            throw null;
        }

        public interface OnTimerReachedListener {

            void onTimerReached();
        }
    }

    public interface OnLinkClickListener {
    }

    public interface OnLinkLongClickListener {
    }
}
