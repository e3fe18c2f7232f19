/*
 * Declares an interface with no members, carrying two platform annotations.
 */
package circlet.packages.npm.api.manifest

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
interface NpmVersion
