/*
 * Callable object that takes one KotlinXDateTime and returns a nullable value.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDateTime

class GetNextTransitionsFunction protected constructor() : (KotlinXDateTime) -> Any?  {

    override fun invoke(it: KotlinXDateTime): Any? {
        TODO()
    }
}
