/*
 * Sends a JobService start request as JSON and parses the reply into a LaunchResult. The call runs
 * inside the proxy's decorator, and every argument is serialized through the service's
 * serialization registry. The project and branch serializers run only for non-null values, and
 * checkout revisions are gated behind an API flag.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.CheckoutRevisionDTO
import circlet.pipelines.api.JobParameter
import circlet.pipelines.api.JobService
import circlet.pipelines.types.Branch
import circlet.pipelines.types.LaunchResult
import circlet.platform.client.circlet.platform.client.requireApiFlag

private suspend fun JobServiceProxy.start(project: ProjectIdentifier?, jobId: String?, branch: Branch?, parameters: List<JobParameter>?, checkoutRevisions: List<CheckoutRevisionDTO>?): LaunchResult {
    return decorator.decorate {
        service.callNotNullDefaults("JobService", "start", jsonRequestBuilder {
            writeO("project") {
                if (project != null) writeProjectIdentifier(project, it, service.serializationRegistry)
            }
            writeNN("jobId", jobId)
            writeO("branch") {
                if (branch != null) writeBranch(branch, it, service.serializationRegistry)
            }
            arrayNN("parameters", parameters) { parameter ->
                writeO { writeJobParameter(parameter, it, service.serializationRegistry) }
            }
            if (checkoutRevisions != null) {
                // The flag check runs only when revisions are supplied, so launches without them
                // never depend on NewCheckoutRevisionLaunchParam.
                requireApiFlag(JobService.Flags.NewCheckoutRevisionLaunchParam, service)
                arrayNN("checkoutRevisions", checkoutRevisions) { revision ->
                    writeO {
                        writeCheckoutRevision(revision, it, service.serializationRegistry)
                    }
                }
            }
        }, true) { json, _ -> json.parseLaunchResult() }
    }
}
