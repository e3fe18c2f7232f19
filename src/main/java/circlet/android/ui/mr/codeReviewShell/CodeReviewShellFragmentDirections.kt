/*
 * Builds the navigation action that opens the code review shell by delegating to
 * GotoanyDirections.codeReviewShell. The private constructor leaves the companion as the only
 * entry point.
 */
package circlet.android.ui.mr.codeReviewShell

import androidx.navigation.NavDirections
import com.jetbrains.space.GotoanyDirections

class CodeReviewShellFragmentDirections private constructor() {
    companion object {
        /**
         * Always passes null for requiredWorkspace, so callers of this helper cannot set it.
         */
        fun openCodeReviewShell(tabToOpen: CodeReviewShellContract.TabToOpen, reviewNumber: String? = null, projectKey: String? = null, channelId: String? = null, messageId: String? = null, revisions: String? = null, discussionId: String? = null, fileId: String? = null): NavDirections =
                GotoanyDirections.codeReviewShell(tabToOpen, reviewNumber, projectKey, channelId, messageId, null,
                        revisions, discussionId, fileId)
    }
}
