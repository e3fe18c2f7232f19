/*
 * HTTP API interface marked with the API flag annotation, declaring no methods.
 */
package circlet.pipelines.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

import platform.common.ApiFlagAnnotation

@HttpApi
@ApiFlagAnnotation
interface StepExecSecretsService : Api {
}
