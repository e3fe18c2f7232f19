/*
 * Sets the messages between the profile edit view and its presenter. The presenter sends ViewModel
 * states to the view: an error, loading flags, the initial field items, avatar changes and upload
 * progress, and confirmation of saved fields. The view sends actions to save edited fields or to
 * upload a picked image URI as the avatar. UpdatedFields goes inward in UpdateProfile and comes
 * back out in InfoUpdated.
 */
package circlet.android.ui.profile.profileEditScreen

import android.net.Uri
import circlet.android.runtime.AndroidUiSource
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.attachments.UploadProgress
import circlet.android.runtime.widgets.AvatarView
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import libraries.coroutines.extra.Lifetime

class ProfileEditContract {

    interface View : ArchView<ViewModel>

    sealed class ViewModel : ArchViewModel {

        object Error : ViewModel()

        data class Loading(val value: Boolean) : ViewModel()

        data class ProfileItems(
            val userName: ProfileListItem.UserName,
            val avatar: ProfileListItem.Avatar,
            val birthday: ProfileListItem.Birthday,
            val about: ProfileListItem.About
        ) : ViewModel()

        data class UpdatedAvatar(val avatar: ProfileListItem.Avatar) : ViewModel()

        data class AvatarLoading(val isLoading: Boolean) : ViewModel()

        data class InfoUpdated(val fields: UpdatedFields) : ViewModel()

        data class UploadingAvatar(val lifetime: Lifetime, val uploadProgress: AndroidUiSource<UploadProgress>) : ViewModel()
    }

    interface Presenter : ArchPresenter<Action>

    sealed class Action : ArchAction {

        data class UpdateProfile(val fields: UpdatedFields) : Action()

        data class UploadAvatar(val data: Uri) : Action()
    }

    sealed class ProfileListItem {

        /**
         * The avatar is drawn through a callback and holds no image data. Because this data class
         * holds a lambda, two instances are equal only if they share the same lambda reference.
         */
        data class Avatar(val renderIcon: (AvatarView) -> Unit) : ProfileListItem()

        class UserName(val firstName: String, val lastName: String) : ProfileListItem()

        data class Birthday(val originalText: String?) : ProfileListItem()

        data class About(val originalText: String?) : ProfileListItem()
    }

    class UpdatedFields(
        val firstName: String?,
        val lastName: String?,
        birthdateValue: KotlinXDateImpl?,
        val about: String?
    ) {
        /**
         * birthdateValue is only a constructor parameter. It is exposed solely as birthday, typed
         * as the KotlinXDate interface.
         */
        val birthday: KotlinXDate? = birthdateValue
    }
}
