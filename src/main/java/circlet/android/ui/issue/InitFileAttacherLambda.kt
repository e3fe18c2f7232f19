/*
 * No-argument callback that calls refresh on the presenter's attachmentUploader each time it runs.
 */
package circlet.android.ui.issue

import kotlin.jvm.internal.Lambda

internal class InitFileAttacherLambda(val presenter: EditIssuePresenter) : Lambda<Unit>(0), kotlin.jvm.functions.Function0<kotlin.Unit> {
    public override fun invoke() : Unit {
        presenter.attachmentUploader.refresh()
    }
}
