/*
 * Marker interface shared by DocumentFolderItems, DocumentFolderWithChildren and
 * DocumentFolderRecord; it adds no members.
 */
package circlet.client.api

import circlet.platform.api.ARecord

interface DocumentFolderWithChildrenBase : ARecord
