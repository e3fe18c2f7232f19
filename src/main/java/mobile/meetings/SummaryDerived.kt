package mobile.meetings

import runtime.reactive.XTrackableLifetimed

private val summary: XTrackableLifetimed.() -> String? = {
    TODO()
}
