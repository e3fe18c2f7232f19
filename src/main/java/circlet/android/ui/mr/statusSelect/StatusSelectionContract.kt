/*
 * Declares the view, presenter, view-model and action types for the status picker. The sealed view
 * model and action declare no subtypes here.
 */
package circlet.android.ui.mr.statusSelect

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel

interface StatusSelectionContract {

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    sealed class ViewModel : ArchViewModel

    sealed class Action : ArchAction
}
