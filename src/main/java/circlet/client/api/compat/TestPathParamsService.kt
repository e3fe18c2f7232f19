/*
 * Declares an HTTP-exposed Api interface that declares no methods of its own.
 */
package circlet.client.api.compat

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
@HttpApi
interface TestPathParamsService : Api
