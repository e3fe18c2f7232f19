/*
 * Creates a fresh GotoJobPresenter for each job details value; GotoJobPresentationCode registers
 * this factory for job details.
 */
package circlet.pipelines.client

import circlet.extensions.GotoItemPresenter
import circlet.pipelines.api.GoToEverythingJobDetails

class JobPresenterFactory : (GoToEverythingJobDetails) -> GotoItemPresenter {
    override fun invoke(jobData: GoToEverythingJobDetails): GotoItemPresenter {
        return GotoJobPresenter(jobData)
    }
}
