/*
 * Names a tree group after a repository, passing the name straight to GroupId.
 */
package circlet.code.review.changes

import runtime.ui.GroupId

class RepositoryGroupId(name: String) : GroupId(name)
