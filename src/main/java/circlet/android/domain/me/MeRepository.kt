/*
 * Declares an interface with no members, which MeRepositoryImpl implements.
 */
package circlet.android.domain.me

interface MeRepository {

}
