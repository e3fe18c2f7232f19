/*
 * Builds the absolute web link to a review's files page. It reads the project and review record
 * through the supplied loading tracker and resolves the resulting location against the workspace
 * client's server.
 */
package mobile.code.review

import circlet.client.api.Navigator
import circlet.client.api.PR_Project
import circlet.client.api.ProjectLocation
import circlet.code.api.CodeReviewRecord
import runtime.reactive.XTrackableLifetimedLoading

class LinkAsyncLambda(private val vm: MobileReviewVM) : (XTrackableLifetimedLoading) -> String {

    override fun invoke(loading: XTrackableLifetimedLoading): String {
        val project: PR_Project = loading.readLoadedValue(vm.commonVM.project)
        val record: CodeReviewRecord = loading.readLoadedValue(vm.commonVM.reviewRecord)
        return ProjectLocation.reviewFilesLocation(Navigator.projects().getProjectLocation(project.key), record.number).absoluteHref(vm.workspace.client.server)
    }
}
