/*
 * API interface for compute task logs that declares no members.
 */
package circlet.pipelines.api

import circlet.platform.api.Api

interface ComputeTaskLogService : Api
