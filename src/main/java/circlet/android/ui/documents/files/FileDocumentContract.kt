/*
 * Declares the empty architecture contract for the file document screen: the view, presenter,
 * action and view-model types that the fragment and presenter are parameterized by.
 */
package circlet.android.ui.documents.files

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel

interface FileDocumentContract {
    interface View : ArchView<ViewModel>
    interface Presenter : ArchPresenter<Action>
    abstract class Action : ArchAction
    abstract class ViewModel : ArchViewModel
}
