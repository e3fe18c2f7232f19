/*
 * Sealed set of resources a tutorial can point to. Blog and Documentation carry a reading time and
 * Video a playing time, each paired with a DurationUnit giving that number's unit; Tutorial is the
 * fourth variant.
 */
package circlet.client.api.tutorial

import kotlin.time.DurationUnit

sealed class RelatedResource {
    data class Blog(val title: String, val url: String, val readingTime: Int, val durationUnit: DurationUnit) :
        RelatedResource()

    data class Documentation(val title: String, val url: String, val readingTime: Int, val durationUnit: DurationUnit) :
        RelatedResource()

    data class Video(val title: String, val url: String, val playingTime: Int, val durationUnit: DurationUnit) :
        RelatedResource()

    @Suppress("DataClassPrivateConstructor")
    data class Tutorial private constructor(val tutorial: Nothing?) : RelatedResource()
}
