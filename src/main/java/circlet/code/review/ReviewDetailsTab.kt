/*
 * Enumerates three review detail tabs, timeline, changes and AI, each with an empty body.
 */
package circlet.code.review

enum class ReviewDetailsTab {

    TIMELINE {
    },

    CHANGES {
    },

    AI {
    }

}
