/*
 * Converts the text document screen's navigation arguments to and from a Bundle under fixed string
 * keys. toBundle writes every field and chooses putParcelable or putSerializable for projectKeyId
 * by checking at run time which interface ProjectKeyId implements. fromBundle reads the fields
 * back, turning absent string keys into null, but it requires the projectKeyId key to be present.
 */
package circlet.android.ui.documents.texts

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import circlet.android.ui.projects.ProjectKeyId
import java.io.Serializable

/**
 * Only projectKeyId lacks a default. Callers must pass it even though it may be null.
 */
data class TextDocumentFragmentArgs(val projectKeyId: ProjectKeyId?, val documentId: String? = null, val textDocumentId: String? = null, val bookAlias: String? = null, val documentAlias: String? = null) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("documentId", this.documentId)
    result.putString("textDocumentId", this.textDocumentId)
    // The check is on the class, not the value, so a null projectKeyId is still written as a null
    // entry under its key.
    if (Parcelable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
      result.putParcelable("projectKeyId", this.projectKeyId as Parcelable?)
    } else
    if (Serializable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
      result.putSerializable("projectKeyId", this.projectKeyId as Serializable?)
    } else {
      throw UnsupportedOperationException(ProjectKeyId::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("bookAlias", this.bookAlias)
    result.putString("documentAlias", this.documentAlias)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TextDocumentFragmentArgs {
      // Setting the class loader lets a parcelled ProjectKeyId be rebuilt with the app's own
      // classes.
      bundle.classLoader = TextDocumentFragmentArgs::class.java.classLoader
      val __documentId : String?
      if (bundle.containsKey("documentId")) {
        __documentId = bundle.getString("documentId")
      } else {
        __documentId = null
      }
      val __textDocumentId : String?
      if (bundle.containsKey("textDocumentId")) {
        __textDocumentId = bundle.getString("textDocumentId")
      } else {
        __textDocumentId = null
      }
      // Only the key's presence is required. A key stored with a null value yields a null
      // projectKeyId without error.
      if (bundle.containsKey("projectKeyId")) {
        val __projectKeyId : ProjectKeyId?
        if (Parcelable::class.java.isAssignableFrom(ProjectKeyId::class.java) ||
            Serializable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
          __projectKeyId = bundle.get("projectKeyId") as ProjectKeyId?
        } else {
          throw UnsupportedOperationException(ProjectKeyId::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        val __bookAlias : String?
        if (bundle.containsKey("bookAlias")) {
          __bookAlias = bundle.getString("bookAlias")
        } else {
          __bookAlias = null
        }
        val __documentAlias : String?
        if (bundle.containsKey("documentAlias")) {
          __documentAlias = bundle.getString("documentAlias")
        } else {
          __documentAlias = null
        }
        return TextDocumentFragmentArgs(__projectKeyId, __documentId, __textDocumentId, __bookAlias, __documentAlias)
      } else {
        // Reached only when the projectKeyId key is absent altogether.
        throw IllegalArgumentException("Required argument \"projectKeyId\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
