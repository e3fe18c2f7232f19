/*
 * Declares a class whose constructor takes a file string and that exposes no properties.
 */
package circlet.client.api

class PathStatisticsSubItem(
    file: String
)
