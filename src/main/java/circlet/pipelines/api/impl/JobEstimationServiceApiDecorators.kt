package circlet.pipelines.api.impl

import circlet.pipelines.api.JobEstimationService
import circlet.platform.client.ApiDecoratorCollection

object JobEstimationServiceApiDecorators : ApiDecoratorCollection()
