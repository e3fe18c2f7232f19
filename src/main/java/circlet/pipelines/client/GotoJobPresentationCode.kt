/*
 * Registers the job presenter factory for job details once, when this object is first accessed.
 */
package circlet.pipelines.client

import circlet.extensions.itemPresentationTrait
import circlet.pipelines.api.GoToEverythingJobDetails

object GotoJobPresentationCode {
    init {
        itemPresentationTrait.addFactoryForClass(
            GoToEverythingJobDetails::class,
            JobPresenterFactory()
        )
    }
}
