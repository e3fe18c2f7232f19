/*
 * Starts loading revisions once reviewers are known. Each call checks the current reviewers list
 * and, when it is non-empty, launches the load on the presenter's context within the handler's
 * lifetime.
 */
package circlet.android.ui.mr

import circlet.android.domain.workspace.UserSession
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

internal class RevisionsLoadHandler(
    private val presenter: MergeRequestDetailsPresenter,
    private val impl: AndroidReviewDetailsVMImpl,
    private val lifetime: Lifetime,
    private val session: UserSession
) : Function1<Any?, Unit> {

    /**
     * The argument is ignored; only the current reviewers value decides whether to load.
     */
    override fun invoke(o: Any?) {
        val reviewers = impl.reviewers
        if (!reviewers.value.isEmpty()) {
            // presenterContext!! throws if the presenter has no context at the moment of the call.
            launch(lifetime, presenter.presenterContext!!) {
                loadRevisionsOnReviewDetailsLoaded(impl, presenter, session, lifetime)
            }
        }
    }
}
