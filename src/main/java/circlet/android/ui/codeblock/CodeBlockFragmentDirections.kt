/*
 * Builds the NavDirections that the code-block screen uses to leave it. One action opens the image
 * preview with a list of images, and the other goes through GotoanyDirections.issue with a chat
 * id, a message id and a code block. The preview action packs its fields into a Bundle under fixed
 * keys each time arguments is read, and actionId names the navigation action it runs.
 */
package circlet.android.ui.codeblock

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import circlet.android.ui.imageGallery.GalleryImageList
import circlet.android.ui.imageGallery.ParcelableMemberProfile
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import java.io.Serializable

class CodeBlockFragmentDirections private constructor() {
  data class ActionCodeViewerToImagePreviewFragment(
    val images: GalleryImageList,
    val selectedImage: Int = 0,
    val title: String,
    val subtitle: String = "",
    val memberProfile: ParcelableMemberProfile? = null,
    val showDownloadButton: Boolean = true,
    val showImageName: Boolean = false
  ) : NavDirections {
    public override
        val actionId: Int = R.id.action_codeViewer_to_imagePreviewFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // GalleryImageList is written as Parcelable or Serializable, depending on which one it
        // implements. A type with neither throws UnsupportedOperationException when arguments is
        // read, not when the action is built.
        if (Parcelable::class.java.isAssignableFrom(GalleryImageList::class.java)) {
          result.putParcelable("images", this.images as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GalleryImageList::class.java)) {
          result.putSerializable("images", this.images as Serializable)
        } else {
          throw UnsupportedOperationException(GalleryImageList::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // selectedImage and subtitle keep their defaults, 0 and an empty string, when the caller
        // leaves them out, and both are always written.
        result.putInt("selectedImage", this.selectedImage)
        result.putString("title", this.title)
        result.putString("subtitle", this.subtitle)
        // memberProfile may be null; the same type check applies, and a null is stored under the
        // key.
        if (Parcelable::class.java.isAssignableFrom(ParcelableMemberProfile::class.java)) {
          result.putParcelable("memberProfile", this.memberProfile as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ParcelableMemberProfile::class.java)) {
          result.putSerializable("memberProfile", this.memberProfile as Serializable?)
        } else {
          throw UnsupportedOperationException(ParcelableMemberProfile::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("showDownloadButton", this.showDownloadButton)
        result.putBoolean("showImageName", this.showImageName)
        return result
      }
  }

  companion object {
    /**
     * The required images and title come first; the other arguments keep the defaults of
     * ActionCodeViewerToImagePreviewFragment.
     */
    fun actionCodeViewerToImagePreviewFragment(
      images: GalleryImageList,
      title: String,
      selectedImage: Int = 0,
      subtitle: String = "",
      memberProfile: ParcelableMemberProfile? = null,
      showDownloadButton: Boolean = true,
      showImageName: Boolean = false
    ): NavDirections = ActionCodeViewerToImagePreviewFragment(images, selectedImage, title, subtitle, memberProfile,
        showDownloadButton, showImageName)

    /**
     * Only chatId, messageId and codeBlock are passed on, as the fourth, eleventh and twelfth
     * arguments of GotoanyDirections.issue, and every other argument is null.
     */
    fun actionCodeViewer(
      chatId: String?,
      messageId: String?,
      codeBlock: String?
    ): NavDirections = GotoanyDirections.issue(null, null, null, chatId, null, null, null, null, null, null,
        messageId, codeBlock, null)
  }
}
