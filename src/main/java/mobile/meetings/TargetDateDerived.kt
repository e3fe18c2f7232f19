package mobile.meetings

import runtime.reactive.XTrackableLifetimed

private val targetDate: XTrackableLifetimed.() -> Any? = {
    TODO()
}
