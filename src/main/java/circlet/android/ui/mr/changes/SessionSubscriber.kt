/*
 * Registers a CodeOwner view model for the changes screen each time it is invoked, and ignores the
 * passed value. On a background context it checks a server feature flag. If the flag is off, it
 * registers CodeOwner(false, false) and stops. Otherwise it observes the review's participants and
 * registers, on each change, whether the current user is absent from them, together with the
 * owned-by-me filter value.
 */
package circlet.android.ui.mr.changes

import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.backgroundContext
import circlet.code.api.CodeReviewService
import circlet.code.review.ReviewVM
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchIn
import runtime.reactive.LoadingValue
import runtime.reactive.forEachLifetime
import runtime.reactive.getValueOrNull
import runtime.reactive.getValueOrThrow
import circlet.platform.client.asProperty

internal class SessionSubscriber(private val session: UserSession,
                                 private val presenter: MergeRequestChangesPresenter) : (Lifetime, LoadingValue<*>) -> Unit {
    override fun invoke(lifetime: Lifetime, t: LoadingValue<*>) {

        // The launched work is bound to lifetime, so it is cancelled when the lifetime ends.
        lifetime.launchIn(backgroundContext) {
            val s = session.workspace.apiVersions
            val featureEnabled: Boolean = s.isFeatureEnabled(CodeReviewService.Flags.FilterReviewChangesOwnedByMe)
            if (!featureEnabled) {
                presenter.registerViewModel(MergeRequestChangesContract.ViewModel.CodeOwner(false, false))
                return@launchIn
            }

            // If the review or its participants are not available, nothing is registered on this
            // path.
            val reviewVm: LoadingValue<ReviewVM<*>>? = presenter.commonReviewVM?.reviewVM?.value
            // This is read once per invocation, so later toggles reach the model only on the next
            // invocation.
            val showChangesOwnedByMe: Boolean = presenter.filesProvider?.showChangesOwnedByMeProperty?.value?.getValueOrThrow() ?: false
            // Each new participants value gets its own lifetime ltlt. That ends the participant
            // subscription made for the previous value.
            reviewVm?.getValueOrThrow()?.participantsRef?.forEachLifetime(lifetime) { ltlt, participantsRef ->
                val participantsVm = participantsRef?.getValueOrNull() ?: return@forEachLifetime
                participantsVm.asProperty().observe({ record ->
                    val participants = record.participants.orEmpty()
                    // whether the current user is among the review participants
                    val isOwner = participants.any { it.user.id == session.workspace.me.value.id }

                    presenter.registerViewModel(MergeRequestChangesContract.ViewModel.CodeOwner(!isOwner, showChangesOwnedByMe))
                }, ltlt)
            }
        }
    }
}
