/*
 * Marker interface that adds no members to ARecord; DocumentFolderRecord implements it.
 */
package circlet.client.api

import circlet.platform.api.ARecord

interface DocumentFolderBase : ARecord
