/*
 * Declares a class implementing JobEstimationService whose body adds no members of its own.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.JobEstimationService

class JobEstimationServiceProxy : JobEstimationService {

}
