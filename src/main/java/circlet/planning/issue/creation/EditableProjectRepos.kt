/*
 * Turns a complete project into a property of its repositories via refProperty. When the project
 * or its repositories are null, it returns an immutable property holding null instead.
 */
package circlet.planning.issue.creation

import circlet.client.api.PR_ProjectComplete
import circlet.platform.client.refProperty
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.immutable

private object EditableProjectRepos : (Lifetimed, PR_ProjectComplete?) -> Property<*> {

    override fun invoke(lifetimed: Lifetimed, projectComplete: PR_ProjectComplete?): Property<*> =
        projectComplete?.repos?.refProperty() ?: immutable(null)
}
