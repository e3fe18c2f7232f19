/*
 * Two-argument function that takes a tracking context and the projects view model and returns an
 * untyped value.
 */
package circlet.projects

import runtime.reactive.XTrackable

internal class IsEmptyLive : Function2<XTrackable, ProjectsListViewVM, Any?> {
    override fun invoke(trackable: XTrackable, vm: ProjectsListViewVM): Any? {
        throw NullPointerException()
    }
}
