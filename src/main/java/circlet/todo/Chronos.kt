/*
 * Declares a source of the current date as a replaceable interface.
 */
package circlet.todo

import circlet.platform.api.KotlinXDateImpl

interface Chronos {
    fun now(): KotlinXDateImpl
}
