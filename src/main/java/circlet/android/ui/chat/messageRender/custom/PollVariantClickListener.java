/*
 * A click listener for a poll's add-option control. It gathers the answers the user has
 * preselected, maps them to their indexes, and passes that list to the chat's onPollAddOptionClick
 * callback.
 */
package circlet.android.ui.chat.messageRender.custom;

import android.view.View;

import circlet.android.ui.chat.ChatContract;
import circlet.android.ui.chat.formatters.PollMessageValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class PollVariantClickListener implements View.OnClickListener {
    public final PollMessageValue poll;
    public final ChatContract.MessageClickListeners listeners;

    @Override
    public void onClick(View v) {
        // Answers keep their getAnswers order, so the index list follows it. For example, answers
        // with indexes 0, 1 and 2, where 0 and 2 are preselected, yield [0, 2].
        Iterable answers = poll.getAnswers();
        Collection destination = new ArrayList();
        for (Object element : answers) {
            ChatContract.PollMessageVariant it = (ChatContract.PollMessageVariant) element;
            if (it.getPreselectedByUser()) {
                destination.add(element);
            }
        }
        Iterable<ChatContract.PollMessageVariant> preselected = (List) destination;
        // The capacity is the source's size when it is a Collection, and 10 otherwise.
        Collection destination2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(preselected, 10));
        for (ChatContract.PollMessageVariant item : preselected) {
            int i = item.getIndex();
            Integer valueOf = Integer.valueOf(i);
            destination2.add(valueOf);
        }
        List<Integer> alreadyVotedIndex = (List) destination2;
        ChatContract.MessageClickListeners messageClickListeners = listeners;
        // If listeners or its callback is null, the click does nothing. If nothing is preselected,
        // the callback still runs, with an empty list.
        if (messageClickListeners != null) {
            Function1 function1 = messageClickListeners.getOnPollAddOptionClick();
            if (function1 != null) {
                function1.invoke(alreadyVotedIndex);
            }
        }
    }

    public PollVariantClickListener(PollMessageValue poll, ChatContract.MessageClickListeners listeners) {
        this.poll = poll;
        this.listeners = listeners;
    }

}
