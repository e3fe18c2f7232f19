/*
 * Holds the three navigation arguments of the checklist screen and rebuilds them from a Bundle in
 * fromBundle. Each key must be present and its value non-null, otherwise IllegalArgumentException
 * is thrown. projectKeyId is read as a generic bundle value and cast, and the two ids are read
 * with getString.
 */
package circlet.android.ui.documents.checklists

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import circlet.android.ui.projects.ProjectKeyId
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class ChecklistDocumentFragmentArgs(
  val projectKeyId: ProjectKeyId,
  val documentId: String,
  val checklistId: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChecklistDocumentFragmentArgs {
      // Sets the loader the bundle uses to recreate stored objects, so a ProjectKeyId value can be
      // instantiated when it is read.
      bundle.setClassLoader(ChecklistDocumentFragmentArgs::class.java.classLoader)
      val __projectKeyId : ProjectKeyId?
      if (bundle.containsKey("projectKeyId")) {
        // Checked at runtime: a ProjectKeyId that is neither Parcelable nor Serializable causes an
        // UnsupportedOperationException instead of a read.
        if (Parcelable::class.java.isAssignableFrom(ProjectKeyId::class.java) ||
            Serializable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
          __projectKeyId = bundle.get("projectKeyId") as ProjectKeyId?
        } else {
          throw UnsupportedOperationException(ProjectKeyId::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__projectKeyId == null) {
          throw IllegalArgumentException("Argument \"projectKeyId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"projectKeyId\" is missing and does not have an android:defaultValue")
      }
      val __documentId : String?
      if (bundle.containsKey("documentId")) {
        // getString returns null both for a stored null and for a value that is not a String, and
        // either case ends in the exception below.
        __documentId = bundle.getString("documentId")
        if (__documentId == null) {
          throw IllegalArgumentException("Argument \"documentId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"documentId\" is missing and does not have an android:defaultValue")
      }
      val __checklistId : String?
      if (bundle.containsKey("checklistId")) {
        __checklistId = bundle.getString("checklistId")
        if (__checklistId == null) {
          throw IllegalArgumentException("Argument \"checklistId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"checklistId\" is missing and does not have an android:defaultValue")
      }
      return ChecklistDocumentFragmentArgs(__projectKeyId, __documentId, __checklistId)
    }
  }
}
