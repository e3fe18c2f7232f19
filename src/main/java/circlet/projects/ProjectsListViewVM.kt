/*
 * Lifetimed view model for the projects list. Helpers that receive it can tie their work to its
 * lifetime. It nests the two row types used by the mapper, query and comparator.
 */
package circlet.projects

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class ProjectsListViewVM : Lifetimed {

    override val lifetime: Lifetime
        get() = throw NullPointerException()

    class ProjectWithTags

    class ProjectWithTagsAndRepos
}
