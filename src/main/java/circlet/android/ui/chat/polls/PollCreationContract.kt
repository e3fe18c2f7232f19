/*
 * Defines the contract for the poll create-and-edit screen. The view sends Create or Update
 * actions that carry the whole form, and the presenter answers with either Data, to fill the form,
 * or Finish. Mode records which kind of screen Data describes. Variant holds one answer row, and
 * its flags say whether the row can be edited or removed.
 */
package circlet.android.ui.chat.polls

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.platform.api.KDateTime

interface PollCreationContract {

    interface Presenter : ArchPresenter<Action>

    interface View : ArchView<ViewModel>

    class Variant(var value: String, val editable: Boolean, val removable: Boolean) {

        /**
         * Equality is by identity, so two variants with the same text are never equal, such as the
         * two empty rows a new poll starts with.
         */
        override fun equals(other: Any?): Boolean = this === other
    }

    enum class Mode {
        CREATE,
        UPDATE
    }

    sealed class Action : ArchAction {

        data class Update(val question: String,
            val variants: List<String>,
            val anonymous: Boolean,
            val closed: Boolean,
            val extendable: Boolean,
            val multiChoice: Boolean,
            val expDate: KDateTime?) : Action()

        data class Create(val question: String,
            val variants: List<String>,
            val anonymous: Boolean,
            val closed: Boolean,
            val extendable: Boolean,
            val multiChoice: Boolean,
            val expDate: KDateTime?) : Action()
    }

    sealed class ViewModel : ArchViewModel {

        object Finish : ViewModel()

        /**
         * The canUpdateMulti and canUpdateAnonymous flags are computed apart from multiChoice and
         * anonymous, so the form can show an option's current value and whether it may still
         * change.
         */
        data class Data(
            val mode: Mode,
            val question: String,
            val variants: List<Variant>,
            val anonymous: Boolean,
            val closed: Boolean,
            val extendable: Boolean,
            val multiChoice: Boolean,
            val expDate: KDateTime?,
            val canUpdateMulti: Boolean,
            val canUpdateAnonymous: Boolean
        ) : ViewModel()
    }
}
