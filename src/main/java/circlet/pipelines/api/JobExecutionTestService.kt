/*
 * An API interface that declares no members of its own.
 */
package circlet.pipelines.api

import circlet.platform.api.Api

interface JobExecutionTestService : Api
