/*
 * Declares a class whose constructor takes a nullable string and four KOption values, two of them
 * marked KOptionCompat.
 */
package circlet.client.api.compat

import circlet.platform.api.KOption
import circlet.platform.api.annotations.KOptionCompat
import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
class DtoWithKOptions(
        s : String?,
        optString: KOption<String>,
        optNullableString: KOption<String?>,
        @KOptionCompat
        optStringCompat: KOption<String>,
        @KOptionCompat
        optNullableStringCompat: KOption<String?>
)
