/*
 * Supplies the current date by delegating to the platform's today function.
 */
package circlet.todo

import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.today

class ChronosImpl : Chronos {
    override fun now(): KotlinXDateImpl {
        return today()
    }
}
