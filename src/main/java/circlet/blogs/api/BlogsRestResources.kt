/*
 * A serializable-free singleton object with no declared members.
 */
package circlet.blogs.api

object BlogsRestResources
