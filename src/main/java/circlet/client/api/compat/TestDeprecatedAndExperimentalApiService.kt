/*
 * HTTP API interface that declares no methods beyond those of Api.
 */
package circlet.client.api.compat

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.IgnoreTrackingInApiFlagTest

@HttpApi
@IgnoreTrackingInApiFlagTest
interface TestDeprecatedAndExperimentalApiService : Api
