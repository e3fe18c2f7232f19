/*
 * Creates the top-level go-to context for blogs from the string "blogs".
 */
package circlet.blogs.api

import circlet.client.api.TopLevelGotoContext

val blogsContext = TopLevelGotoContext("blogs")
