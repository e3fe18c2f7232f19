/*
 * Connects an avatar view and an add button to an image picker, then sends the picked image
 * through a crop activity and passes a uri taken from the crop result to onImageSelected. The init
 * block shows the default drawable and sets both click handlers; the picker is started from the
 * fragment, so its result comes back to that fragment. Results arrive in two rounds: the chooser
 * result starts the crop activity with request code 203, and the 203 result delivers the uri.
 */
package circlet.android.ui.avatar

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import circlet.android.runtime.widgets.AvatarView
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageView

/**
 * The add button and the avatar both open the image picker. The fragment must pass its activity
 * results to onActivityResult for the chosen image to arrive.
 */
class AvatarLoadController(
    avatarView: AvatarView,
    addAvatarButton: View,
    defaultAvatarDrawable: Drawable,
    val fragment: Fragment,
    val onImageSelected: (Uri) -> Unit
) {
    init {
        addAvatarButton.setOnClickListener { startActivityFromFragment() }

        // The avatar starts in single-picture mode, showing the default drawable.
        avatarView.showSinglePicture()
        avatarView.picture.setImageDrawable(defaultAvatarDrawable)
        avatarView.setOnClickListener { startActivityFromFragment() }
    }

    private fun startActivityFromFragment() {
        CropImage.startPickImageActivity(fragment.requireContext(), fragment)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Any other result code, such as a cancelled picker or crop, is ignored.
            resultCode == Activity.RESULT_OK -> {
                when (requestCode) {
                    // image picked
                    CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE -> {
                        val imageUri = CropImage.getPickImageResultUri(fragment.requireContext(), data)
                        // When this check is true, READ_EXTERNAL_STORAGE is requested with code
                        // 201, and no crop screen opens on this path.
                        if (CropImage.e(fragment.requireContext(), imageUri)) {
                            fragment.requestPermissions(
                                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                                201
                            )
                        } else {
                            val builder = CropImage.ActivityBuilder(imageUri)
                            val backgroundColor = ContextCompat.getColor(fragment.requireContext(), 2131034825)
                            // configure the crop screen
                            val options = builder.a
                            options.X = backgroundColor
                            options.C = CropImageView.Guidelines.OFF
                            options.N = 1
                            options.O = 1
                            options.M = true
                            options.q0 = false
                            options.r0 = false
                            options.p0 = false
                            options.c = CropImageView.CropShape.OVAL
                            val context = fragment.requireContext()
                            options.b()

                            // The crop intent is built by hand. The source uri and the options go
                            // into a bundle stored under CROP_IMAGE_EXTRA_BUNDLE, and the activity
                            // is started with code 203, which is the case matched below.
                            val cropImageActivityIntent = Intent()
                            cropImageActivityIntent.setClass(context, CropImageActivity::class.java)
                            val bundle = Bundle()
                            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", imageUri)
                            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
                            cropImageActivityIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)

                            fragment.startActivityForResult(cropImageActivityIntent, 203)
                        }
                    }
                    // image cropped
                    203 -> {
                        // The crop activity returns its result under CROP_IMAGE_EXTRA_RESULT, and
                        // the uri passed on to onImageSelected is read from that result.
                        val result = data?.getParcelableExtra<CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT")
                        val sourceImage = result!!.A
                        onImageSelected.invoke(sourceImage)
                    }
                }
            }
        }
    }
}
