/*
 * Exposes hasProjectsWithRight on ProjectsProxy and casts the decorated request's result to
 * Boolean.
 */
package circlet.client.api.impl

public suspend fun ProjectsProxy.hasProjectsWithRight(right: String, term: String?): Boolean {

	return apiDecorator.decorate(HasProjectsWithRightRequest(this, right, term)::invoke) as Boolean
}
