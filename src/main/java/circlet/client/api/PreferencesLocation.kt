/*
 * A routing location for "preferences", with a lazily built "apps" subpath.
 */
package circlet.client.api

import runtime.routing.Location

class PreferencesLocation : Location("preferences") {
    val apps by lazy { Location(appendPath("apps")) }

    companion object
}
