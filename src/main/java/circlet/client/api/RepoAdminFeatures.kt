/*
 * Built from a single CanDeleteRepository constructor argument.
 */
package circlet.client.api

class RepoAdminFeatures(canDelete: CanDeleteRepository)
