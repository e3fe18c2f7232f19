/*
 * Settings holds the image loader shared by member list views.
 */
package circlet.android.ui.common

import circlet.android.runtime.utils.images.ImageLoader

interface MemberList {
    data class Settings(
        val imageLoader: ImageLoader
    )
}
