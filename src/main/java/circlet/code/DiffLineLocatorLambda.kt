package circlet.code

import circlet.client.api.Navigator
import circlet.client.api.ProjectsLocation
import circlet.client.api.code.DiffLineNumber
import runtime.routing.Location

/**
 * Has the same shape as the regularLocatorLambda that getDiffLineLocator accepts, so an instance
 * can be passed in as that argument.
 */
internal class DiffLineLocatorLambda : Function2<DiffLineNumber, DiffLineNumber?, Location> {
    override fun invoke(lineNumber: DiffLineNumber, right: DiffLineNumber?): Location {
        ProjectsLocation.projectLocation(Navigator.projects(), null)
        // The location built above is never usable; this path always fails.
        throw NullPointerException()
    }
}
