/*
 * A click listener whose action is chosen by a clickType fixed at construction. Type 0 passes the
 * clicked view to NewFileAttachmentView.handleClick. Types 1 to 7 read a static field of a
 * fragment class into a local and return without touching the view. Any other type does nothing.
 */
package circlet.android.runtime.utils.attachments;

import android.view.View;

import circlet.android.ui.absence.AlterAbsenceFragment;
import circlet.android.ui.chatInfo.ChannelInfoFragment;
import circlet.android.ui.dashboard.DashboardFragment;

public final class FragmentClickListener implements View.OnClickListener {

    public final int clickType;

    public FragmentClickListener(int index) {
        clickType = index;
    }

    public final void onClick(View view) {
        switch (clickType) {
            case 0:
                NewFileAttachmentView.handleClick(view);
                return;
            // Cases 1 to 3 read AlterAbsenceFragment.DEFAULT_MODE, cases 4 and 5 read
            // ChannelInfoFragment.initialIndex, and cases 6 and 7 read
            // DashboardFragment.RESERVED_ZERO.
            case 1:
                int i = AlterAbsenceFragment.DEFAULT_MODE;
                return;
            case 2:
                int i2 = AlterAbsenceFragment.DEFAULT_MODE;
                return;
            case 3:
                int i3 = AlterAbsenceFragment.DEFAULT_MODE;
                return;
            case 4:
                int i4 = ChannelInfoFragment.initialIndex;
                return;
            case 5:
                int i5 = ChannelInfoFragment.initialIndex;
                return;
            case 6:
                int i6 = DashboardFragment.RESERVED_ZERO;
                return;
            case 7:
                int i7 = DashboardFragment.RESERVED_ZERO;
                return;
        }
    }
}
