/*
 * Draws a member's stored avatar. As a function that takes an AvatarView, it reads the
 * activityAvatarSize dimension and asks the image loader to load the profile's avatar into that
 * view within the given lifetime.
 */
package circlet.android.ui.profile.profileEditScreen

import circlet.android.R
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.widgets.AvatarView
import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetime

internal class ShowItemsAvatar(
    private val presenter: ProfileEditPresenter,
    private val lifetime: Lifetime,
    private val profile: TD_MemberProfile,
    private val loader: ImageLoader
) : (AvatarView) -> Unit {

    override fun invoke(view: AvatarView) {
        with(view) {
            val imageSize = resources.getDimensionPixelSize(R.dimen.activityAvatarSize)

            // The pixel size from resources is passed to AvatarImage, so the avatar is requested
            // at that size.
            loader.loadImage(
                lifetime,
                ImageType.AvatarImage(
                    view,
                    profile,
                    imageSize
                )
            )

        }
    }
}
