/*
 * Holds shared navigation state: fixed root and sign-in locations, plus reactive properties for a
 * pending target and a busy flag.
 */
package circlet.platform.api

import runtime.reactive.PropertyImpl
import runtime.routing.Location

public object PlatformNavigator {

    public val root : Location by lazy { Location("") }

    public val navigateTo : PropertyImpl<Location?> = PropertyImpl(null)

    public val busy : PropertyImpl<Boolean> = PropertyImpl(false)

    public val signIn : Location by lazy { Location("sign-in") }

}
