/*
 * A click listener for message unfurls that runs the unfurl's onClick function. The index decides
 * which subtype the message is cast to: 0 means BlogArticle and any other value means Topic. The
 * message must match that subtype or the cast throws.
 */
package circlet.android.ui.chat.messageRender.common.adapters;

import android.view.View;

public final class UnfurlClickListener implements View.OnClickListener {
    public final int index;
    public final UnfurlInMessage message;

    public final void onClick(View view) {
        int index = this.index;
        UnfurlInMessage message = this.message;
        switch (index) {
            case 0:
                ((UnfurlInMessage.BlogArticle) message).getOnClick().invoke();
                return;
            default:
                ((UnfurlInMessage.Topic) message).getOnClick().invoke();
        }
    }

    public UnfurlClickListener(UnfurlInMessage message, int index) {
        this.index = index;
        this.message = message;
    }
}
