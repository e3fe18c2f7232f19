/*
 * Carries thirteen optional string arguments through Android navigation as a Bundle and back.
 * toBundle writes each property under a key equal to its property name, and fromBundle reads the
 * same keys back. The two must stay in step: renaming a key on one side only makes that value come
 * back as null.
 */
package circlet.android.ui.issue

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Every property defaults to null, so callers pass only the values they have, and a null value and
 * an absent key read back the same way.
 */
data class EditIssueFragmentArgs(
    val issueId: String? = null,
    val issueNumber: String? = null,
    val projectId: String? = null,
    val projectKey: String? = null,
    val messageId: String? = null,
    val channelId: String? = null,
    val todoId: String? = null,
    val status: String? = null,
    val boardId: String? = null,
    val sprintId: String? = null,
    val title: String? = null,
    val description: String? = null,
    val cloneFromIssueId: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Null values are written too, so every key is present in the result even when its value
        // is null.
        result.putString("issueId", this.issueId)
        result.putString("issueNumber", this.issueNumber)
        result.putString("projectId", this.projectId)
        result.putString("projectKey", this.projectKey)
        result.putString("messageId", this.messageId)
        result.putString("channelId", this.channelId)
        result.putString("todoId", this.todoId)
        result.putString("status", this.status)
        result.putString("boardId", this.boardId)
        result.putString("sprintId", this.sprintId)
        result.putString("title", this.title)
        result.putString("description", this.description)
        result.putString("cloneFromIssueId", this.cloneFromIssueId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditIssueFragmentArgs {
            // Uses this class's loader so the bundle can unmarshal its contents before any value
            // is read.
            bundle.setClassLoader(EditIssueFragmentArgs::class.java.classLoader)
            // Arguments are passed by position, so their order must match the constructor's, and a
            // missing key gives null rather than failing.
            return EditIssueFragmentArgs(
                if (bundle.containsKey("issueId")) bundle.getString("issueId") else null,
                if (bundle.containsKey("issueNumber")) bundle.getString("issueNumber") else null,
                if (bundle.containsKey("projectId")) bundle.getString("projectId") else null,
                if (bundle.containsKey("projectKey")) bundle.getString("projectKey") else null,
                if (bundle.containsKey("messageId")) bundle.getString("messageId") else null,
                if (bundle.containsKey("channelId")) bundle.getString("channelId") else null,
                if (bundle.containsKey("todoId")) bundle.getString("todoId") else null,
                if (bundle.containsKey("status")) bundle.getString("status") else null,
                if (bundle.containsKey("boardId")) bundle.getString("boardId") else null,
                if (bundle.containsKey("sprintId")) bundle.getString("sprintId") else null,
                if (bundle.containsKey("title")) bundle.getString("title") else null,
                if (bundle.containsKey("description")) bundle.getString("description") else null,
                if (bundle.containsKey("cloneFromIssueId")) bundle.getString("cloneFromIssueId") else null
            )
        }
    }
}
