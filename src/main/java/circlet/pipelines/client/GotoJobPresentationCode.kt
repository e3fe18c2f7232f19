package circlet.pipelines.client

import circlet.extensions.getItemPresentationTrait
import circlet.pipelines.api.GoToEverythingJobDetails

object GotoJobPresentationCode {
    init {
        // Registration runs once, when this object is first accessed; until then job details get
        // no presenter.
        getItemPresentationTrait().register(
            GoToEverythingJobDetails::class,
            JobPresenterFactory()
        )
    }
}
