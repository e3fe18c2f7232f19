/*
 * When invoked, adds the summary, description, assignee and status parameters to the builder in
 * that order, each with a null value.
 */
package circlet.client.api

import runtime.routing.LocationParameterBuilder

private class NewIssueLocationParameters : (LocationParameterBuilder) -> Unit {
    override fun invoke(builder: LocationParameterBuilder) {
        builder.apply {
            addParameter("summary", null)
            addParameter("description", null)
            addParameter("assignee", null)
            addParameter("status", null)
        }
    }
}
