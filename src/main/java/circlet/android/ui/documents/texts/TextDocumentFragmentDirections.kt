/*
 * Builds navigation directions leading out of the text document screen. One leads to the checklist
 * screen, with an argument bundle holding projectKeyId, documentId and checklistId. The other
 * forwards to GotoanyDirections.textDocument. The private constructor leaves the companion
 * factories as the only way in.
 */
package circlet.android.ui.documents.texts

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import circlet.android.ui.projects.ProjectKeyId
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import java.io.Serializable

class TextDocumentFragmentDirections private constructor() {
  data class ActionTextDocumentFragmentToChecklistFragment(
    val projectKeyId: ProjectKeyId,
    val documentId: String,
    val checklistId: String
  ) : NavDirections {
    /**
     * This id must name an action in the navigation graph for navigation to succeed.
     */
    override val actionId: Int = R.id.action_textDocumentFragment_to_checklistFragment

    /**
     * The getter builds a new Bundle on every read, using the same key names the receiving screen
     * looks up.
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
          result.putParcelable("projectKeyId", this.projectKeyId as Parcelable)
        } else
        if (Serializable::class.java.isAssignableFrom(ProjectKeyId::class.java)) {
          result.putSerializable("projectKeyId", this.projectKeyId as Serializable)
        } else {
          throw UnsupportedOperationException(ProjectKeyId::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("documentId", this.documentId)
        result.putString("checklistId", this.checklistId)
        return result
      }
  }

  companion object {
    fun actionTextDocumentFragmentToChecklistFragment(
        projectKeyId: ProjectKeyId,
        documentId: String,
        checklistId: String
    ): NavDirections = ActionTextDocumentFragmentToChecklistFragment(projectKeyId, documentId, checklistId)

    /**
     * Null is passed in the third position, so callers of this factory cannot set that argument.
     */
    fun textDocument(
        projectKeyId: ProjectKeyId,
        documentId: String? = null,
        bookAlias: String? = null,
        documentAlias: String? = null
    ): NavDirections = GotoanyDirections.textDocument(projectKeyId, documentId, null, bookAlias, documentAlias)
  }
}
