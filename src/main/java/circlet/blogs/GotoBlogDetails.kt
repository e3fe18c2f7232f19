/*
 * Carries one blog post go-to result: its key, details, a navigation target and a subscore
 * supplied by the caller.
 */
package circlet.blogs

import circlet.blogs.api.GoToEverythingItemArticleDetails
import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.Navigator
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import circlet.gotoEverything.GotoItemWithSubscore
import runtime.routing.Location

class GotoBlogDetails(override val key: String,
                      val id: String,
                      details: GoToEverythingItemArticleDetails,
                      private val subscore: Long) :
    GotoItemDetailsWithLocation, GotoItemSerializableDetails, GotoItemWithSubscore {
    override val details: GoToEverythingItemDetails = details

    /**
     * Rebuilt on every read by appending the article id to the blog location's path and labelling
     * the target with that same id.
     */
    override val location: Location
        get() {
            val location = Navigator.blog
            // The label names the title element whose id ends with the same article id.
            return Location(location.appendPath(id), label = "articleTitle.$id")
        }

    override fun getSubscore(): Long = subscore
}
