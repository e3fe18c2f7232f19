/*
 * Declares a serializable, comparable calendar date backed by a LocalDate, with a serialized form.
 */
package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable
import kotlinx.datetime.LocalDate

@ApiSerializable
public interface KotlinXDate : Comparable<KotlinXDate> {

    public val localDate: LocalDate

    public fun getAsString(): Any
}
