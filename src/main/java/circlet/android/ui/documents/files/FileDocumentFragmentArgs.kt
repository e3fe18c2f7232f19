/*
 * Holds the file document screen's two navigation arguments and rebuilds them from a Bundle,
 * requiring both keys to be present and non-null.
 */
package circlet.android.ui.documents.files

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import circlet.android.ui.projects.ProjectKeyId
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class FileDocumentFragmentArgs(
  val projectKeyId: ProjectKeyId,
  val fileId: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FileDocumentFragmentArgs {
      // The class loader is set so that a parcelable ProjectKeyId can be unmarshalled from the
      // bundle.
      bundle.setClassLoader(FileDocumentFragmentArgs::class.java.classLoader)
      val __projectKeyId : ProjectKeyId?
      if (bundle.containsKey("projectKeyId")) {
        // This throws UnsupportedOperationException only when ProjectKeyId is neither Parcelable
        // nor Serializable, whatever the bundle holds.
        if (Parcelable::class.java.isAssignableFrom(ProjectKeyId::class.java) ||
            Serializable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
          __projectKeyId = bundle.get("projectKeyId") as ProjectKeyId?
        } else {
          throw UnsupportedOperationException(ProjectKeyId::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A missing key and a key mapped to null both throw IllegalArgumentException, with
        // different messages.
        if (__projectKeyId == null) {
          throw IllegalArgumentException("Argument \"projectKeyId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"projectKeyId\" is missing and does not have an android:defaultValue")
      }
      // fileId follows the same rules: a missing key or a null string both throw
      // IllegalArgumentException.
      val __fileId : String?
      if (bundle.containsKey("fileId")) {
        __fileId = bundle.getString("fileId")
        if (__fileId == null) {
          throw IllegalArgumentException("Argument \"fileId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fileId\" is missing and does not have an android:defaultValue")
      }
      return FileDocumentFragmentArgs(__projectKeyId, __fileId)
    }
  }
}
