/*
 * Declares an empty class with no members, annotated IgnoreTrackingInApiFlagTest.
 */
package circlet.client.api.compat

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
class DefaultAndNullableResult
