/*
 * Wraps a project id, project key or member profile id in the matching identifier type; each
 * function reads only the id or key it is given and does no lookup.
 */
@file:JvmName("IdentifiersKt")

package circlet.client.api

import circlet.platform.api.Ref

/**
 * Identifiers of projects and profiles built from references and records.
 */

fun Ref<PR_Project>.refToProjectIdentifier(): ProjectIdentifier.Id = ProjectIdentifier.Id(id)

/**
 * Same Id as refToProjectIdentifier for the same reference.
 */
fun Ref<PR_Project>.toProjectIdentifier(): ProjectIdentifier.Id = ProjectIdentifier.Id(id)

fun PR_Project.toProjectIdentifier(): ProjectIdentifier.Id = ProjectIdentifier.Id(id)

fun PR_Project.toIdentifier(): ProjectIdentifier.Id = ProjectIdentifier.Id(id)

/**
 * Uses the nested project's id, matching toIdentifier on that project.
 */
fun PR_ProjectComplete.toIdentifier(): ProjectIdentifier.Id = ProjectIdentifier.Id(project.id)

fun ProjectKey.keyToIdentifier(): ProjectIdentifier.Key = ProjectIdentifier.Key(key)

fun TD_MemberProfile.getProfileIdentifier(): ProfileIdentifier.Id = ProfileIdentifier.Id(id)

fun getProfileIdentifier(profile: Ref<TD_MemberProfile>): ProfileIdentifier.Id = ProfileIdentifier.Id(profile.id)

fun Ref<TD_MemberProfile>.getRefProfileIdentifier(): ProfileIdentifier.Id = ProfileIdentifier.Id(id)
