/*
 * Goto-everything details for an automation job, pairing a key with job data and pointing to the
 * job's history page within its project.
 */
package circlet.pipelines.client

import circlet.client.api.Navigator
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import circlet.pipelines.api.GoToEverythingJobDetails
import libraries.collections.asNotNull
import runtime.routing.Location

class GotoJobDetails(
    override val key: String,
    override val details: GoToEverythingJobDetails
) : GotoItemDetailsWithLocation, GotoItemSerializableDetails {
    /**
     * Rebuilt on each read: jobId 42 gives the project location plus automation/jobs/history/42,
     * and the status, trigger and branch parameters are passed as null through asNotNull.
     */
    override val location: Location
        get() = Location(
            Navigator.projects().getProjectLocation(details.projectKey)
                .appendPath("automation/jobs/history/${details.jobId}")
        ).withParameters(mapOf("status" to null, "trigger" to null, "branch" to null).asNotNull())
}
