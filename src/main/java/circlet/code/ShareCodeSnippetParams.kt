/*
 * Holds the inputs for sharing a code snippet from one file of a project.
 */
package circlet.code

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import runtime.reactive.LoadingProperty

class ShareCodeSnippetParams<TLine>(
        val projectComplete: PR_ProjectComplete,
        val fileName: String,
        val contributors: Lazy<LoadingProperty<List<Ref<TD_MemberProfile>>>>,
        val lineLocator: LineLocator<TLine>,
        isInChatApp: Boolean
)
