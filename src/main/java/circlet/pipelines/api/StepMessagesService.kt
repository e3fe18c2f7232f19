/*
 * An API interface that declares no members beyond those of Api.
 */
package circlet.pipelines.api

import circlet.platform.api.Api

interface StepMessagesService : Api
