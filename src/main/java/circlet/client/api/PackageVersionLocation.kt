/*
 * Location with an empty string path whose private constructor keeps construction inside the
 * class.
 */
package circlet.client.api

import runtime.routing.Location

class PackageVersionLocation private constructor(
) : Location("") {

    companion object
}
