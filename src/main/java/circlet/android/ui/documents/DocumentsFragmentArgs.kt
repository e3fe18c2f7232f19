/*
 * Holds the documents screen's navigation arguments: a required project key and a folder id that
 * may be null. toBundle writes them under the "projectKeyId" and "folderId" keys, and fromBundle
 * reads the same keys back. Both keys must be present for fromBundle to succeed, even when the
 * folder value is null.
 */
package circlet.android.ui.documents

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import circlet.android.ui.projects.ProjectKeyId
import java.io.Serializable

/**
 * Equality and copying come from the data class, so two instances with the same project key and
 * folder are equal.
 */
data class DocumentsFragmentArgs(
  val projectKeyId: ProjectKeyId,
  val folderId: String?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Stored the way fromBundle reads it back: as Parcelable where the type is, else Serializable.
    if (Parcelable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
      result.putParcelable("projectKeyId", this.projectKeyId as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
      result.putSerializable("projectKeyId", this.projectKeyId as Serializable)
    }
    // putString with a null folder still creates the key, so fromBundle's containsKey check passes
    // and yields null.
    result.putString("folderId", this.folderId)
    return result
  }

  companion object {
    @Suppress("CanBeVal")
    @JvmStatic
    fun fromBundle(bundle: Bundle): DocumentsFragmentArgs {
      // The class loader is set before reading so that a Parcelable project key can be
      // unmarshalled with this class's loader.
      bundle.classLoader = DocumentsFragmentArgs::class.java.classLoader
      val __projectKeyId : ProjectKeyId?
      if (bundle.containsKey("projectKeyId")) {
        if (Parcelable::class.java.isAssignableFrom(ProjectKeyId::class.java) ||
            Serializable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
          // get returns the value in whichever form toBundle stored it.
          __projectKeyId = bundle.get("projectKeyId") as ProjectKeyId?
        } else {
          throw UnsupportedOperationException(ProjectKeyId::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected just like a missing key.
        if (__projectKeyId == null) {
          throw IllegalArgumentException("Argument \"projectKeyId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"projectKeyId\" is missing and does not have an android:defaultValue")
      }
      val __folderId : String?
      if (bundle.containsKey("folderId")) {
        // A null stored value is accepted here, unlike the project key.
        __folderId = bundle.getString("folderId")
      } else {
        throw IllegalArgumentException("Required argument \"folderId\" is missing and does not have an android:defaultValue")
      }
      return DocumentsFragmentArgs(__projectKeyId, __folderId)
    }
  }
}
