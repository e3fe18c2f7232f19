/*
 * Names a calendar as either the personal one or one given by id. It can be stored in the database
 * and used as an HTTP URL parameter.
 */
package circlet.common.calendar

import circlet.platform.api.annotations.HttpApiUrlParam
import platform.db.annotations.DbSerializable

@DbSerializable
@HttpApiUrlParam
sealed class CalendarIdentifier {

    @DbSerializable
    @HttpApiUrlParam.Const
    object PersonalCalendar : CalendarIdentifier() {
        override fun toString(): String = "personal"
    }

    @DbSerializable
    @HttpApiUrlParam.Var
    data class Id(val id: String) : CalendarIdentifier() {
        /**
         * Id("42") renders as "id:42", which sets it apart from "personal".
         */
        override fun toString(): String = "id:$id"
    }
}
