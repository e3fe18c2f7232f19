/*
 * Routes a View click to a callback chosen by kind. Kinds 0 and 1 treat target as an
 * AutomationJobExecutionDetails and run its onClick, and any other kind treats target as a Kotlin
 * Function0 and invokes it directly. The kind and the target's runtime type must agree, or the
 * cast throws ClassCastException.
 */
package circlet.android.ui.chat.messageRender.unfurls;

import android.view.View;

import circlet.android.ui.chat.formatters.unfurls.AutomationJobExecutionDetails;

import kotlin.jvm.functions.Function0;

public final class AutomationJobExecutionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0: {
                AutomationJobExecutionDetails automationJobExecutionDetails = (AutomationJobExecutionDetails) obj;
                automationJobExecutionDetails.getOnClick().invoke();
                return;
            }
            case 1: {
                AutomationJobExecutionDetails automationJobExecutionDetails = (AutomationJobExecutionDetails) obj;
                automationJobExecutionDetails.getOnClick().invoke();
                return;
            }
            default: {
                // Only this branch accepts a null target; the click then does nothing instead of
                // failing.
                Function0 callback = (Function0) obj;
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
            }
        }
    }

    public AutomationJobExecutionClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
