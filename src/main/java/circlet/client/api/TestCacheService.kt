/*
 * HTTP API interface with no members beyond Api, tagged IgnoreTrackingInApiFlagTest.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

import platform.common.IgnoreTrackingInApiFlagTest

@HttpApi
@IgnoreTrackingInApiFlagTest
interface TestCacheService: Api
