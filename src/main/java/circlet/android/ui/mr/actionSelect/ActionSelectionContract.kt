/*
 * Declares the empty presenter, view, view model and action types that tie the action-selection
 * sheet to the shared presenter architecture.
 */
package circlet.android.ui.mr.actionSelect

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel

interface ActionSelectionContract {

    interface Presenter : ArchPresenter<Action> {
    }

    interface View: ArchView<ViewModel>

    abstract class ViewModel: ArchViewModel

    abstract class Action: ArchAction
}
