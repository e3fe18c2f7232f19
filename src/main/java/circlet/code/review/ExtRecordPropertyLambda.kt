/*
 * Exposes a loading ExtRecord property as a function that a tracking loading context calls to get
 * the record.
 */
package circlet.code.review

import circlet.platform.api.ExtRecord
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.XTrackableLifetimedLoading

// Reads the record held by the wrapped loading property.
class ExtRecordPropertyLambda(impl: LifetimedLoadingPropertyImpl<ExtRecord>) : Function1<XTrackableLifetimedLoading, ExtRecord> {

    private val property: LifetimedLoadingProperty<ExtRecord> = impl
    override fun invoke(loading: XTrackableLifetimedLoading): ExtRecord {
        // Reads the loaded value first, then passes it through read on the same context.
        val _value = loading.readLoadedValue(property);
        return loading.read(_value);
    }
}
