/*
 * Adapts an AutomationJobDetails to a View click by invoking the details' onClick callback. The
 * kind code selects a switch branch, but case 0 and the default branch run that same callback, so
 * every kind behaves alike.
 */
package circlet.android.ui.chat.messageRender.unfurls;

import android.view.View;

import circlet.android.ui.chat.formatters.unfurls.AutomationJobDetails;

public final class AutomationJobDetailsClickListener implements View.OnClickListener {
    public final int kind;
    public final AutomationJobDetails details;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        AutomationJobDetails automationJobDetails = this.details;
        switch (i) {
            case 0:
                automationJobDetails.getOnClick().invoke();
                return;
            default:
                automationJobDetails.getOnClick().invoke();
                return;
        }
    }

    /**
     * Stores the details whose callback runs on click and the kind that onClick switches on.
     */
    public AutomationJobDetailsClickListener(AutomationJobDetails automationJobDetails, int i) {
        this.kind = i;
        this.details = automationJobDetails;
    }
}
