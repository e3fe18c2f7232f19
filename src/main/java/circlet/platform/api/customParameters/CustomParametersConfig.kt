/*
 * Empty API interface carrying the IgnoreTrackingInApiFlagTest annotation; it declares no members.
 */
package circlet.platform.api.customParameters

import circlet.platform.api.Api

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
interface CustomParametersConfig : Api
