/*
 * Stateless singleton that maps one ProjectWithTags to an untyped value. The unstarred paged list
 * uses it as its item mapper.
 */
package circlet.projects

internal object ProjectWithTagsMapper : Function1<ProjectsListViewVM.ProjectWithTags, Any?> {
    override fun invoke(projectWithTags: ProjectsListViewVM.ProjectWithTags): Any? {
        throw NullPointerException()
    }
}
