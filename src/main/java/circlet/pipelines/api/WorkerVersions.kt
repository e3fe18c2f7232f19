/*
 * Declares an Api interface that adds no members of its own.
 */
package circlet.pipelines.api

import circlet.platform.api.Api

interface WorkerVersions : Api {

}
