/*
 * Declares the edit-channel-info contract: a View bound to ViewModel states and a Presenter that
 * takes Action values. The actions cover name, description and icon edits plus a save request. The
 * states cover loading, icon upload, shown content, save enabling and disabling, and load or save
 * results.
 */
package circlet.android.ui.chatInfo.edit

import android.net.Uri
import android.text.Spanned
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.widgets.AvatarView

object EditChannelInfoContract {

    interface View : ArchView<ViewModel>

    sealed class ViewModel : ArchViewModel {
        object ShowLoading : ViewModel()

        object UploadingIcon : ViewModel()

        /**
         * @param renderIcon call the function to render the icon into the view
         */
        data class ShowContent(
            val title: String,
            val description: Spanned,
            val renderIcon: AvatarView.() -> Unit
        ) : ViewModel()

        /**
         * Used when the channel info could not be fetched, while SavingError below covers a failed
         * save.
         */
        data class LoadingError(val errorMessage: String) : ViewModel()

        /**
         * EnableSave and DisableSave are separate states, not one flag, so each toggles the save
         * control on its own.
         */
        object EnableSave : ViewModel()

        object DisableSave : ViewModel()

        data class InfoUpdated(val message: String) : ViewModel()

        data class SavingError(val errorMessage: String) : ViewModel()
    }

    sealed class Action : ArchAction {
        data class UpdateName(val value: String) : Action()

        data class UpdateDescription(val value: String) : Action()

        /**
         * Has no fields, so what is saved must come from state held elsewhere, such as earlier
         * UpdateName and UpdateDescription actions.
         */
        object SaveUpdatedInfo : Action()

        data class UpdateIcon(val uri: Uri) : Action()
    }

    interface Presenter : ArchPresenter<Action>
}
