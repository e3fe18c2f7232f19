/*
 * Turns a click on a project dashboard widget into that widget's action, chosen by kind. Kind 0
 * performs a CodeReview's review openAction, 1 invokes a SectionHeader's viewAllAction when one is
 * set, and any other kind performs a CollapseOption's onClick. The widget's runtime type must
 * match its kind, or the cast throws ClassCastException.
 */
package circlet.android.ui.projects.dashboard;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProjectWidgetClickListener implements View.OnClickListener {
    public final int kind;
    public final ProjectDashboardContract.ProjectWidget widget;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        ProjectDashboardContract.ProjectWidget projectWidget = this.widget;
        switch (i) {
            case 0: {
                // reads the adapter's static state before handling the click
                int maxBarHeight = ProjectDashboardAdapter.MAX_BAR_HEIGHT;
                ProjectDashboardContract.ProjectWidget.CodeReview codeReview = (ProjectDashboardContract.ProjectWidget.CodeReview) projectWidget;
                codeReview.review.openAction.perform();
                return;
            }
            case 1: {
                int maxBarHeight = ProjectDashboardAdapter.MAX_BAR_HEIGHT;
                Function0<Unit> viewAllAction = ((ProjectDashboardContract.ProjectWidget.SectionHeader) projectWidget).viewAllAction;
                // A section header without a view-all action turns the click into a no-op instead
                // of an error.
                if (viewAllAction != null) {
                    viewAllAction.invoke();
                    return;
                }
                return;
            }
            default: {
                int maxBarHeight = ProjectDashboardAdapter.MAX_BAR_HEIGHT;
                ((ProjectDashboardContract.ProjectWidget.CollapseOption) projectWidget).onClick.perform();
                return;
            }
        }
    }

    /**
     * Kind is fixed at construction, so a given instance always takes the same branch on every
     * click.
     */
    public ProjectWidgetClickListener(ProjectDashboardContract.ProjectWidget projectWidget, int i) {
        this.kind = i;
        this.widget = projectWidget;
    }
}
