/*
 * Builds a Blogs client over this ApiService with the default decorators.
 */
package circlet.blogs.api.impl

import circlet.blogs.api.Blogs
import circlet.platform.client.ApiService

public fun ApiService.toBlogs(): Blogs {
   return BlogsProxy(this, BlogsApiDecorators.DEFAULT)
}
