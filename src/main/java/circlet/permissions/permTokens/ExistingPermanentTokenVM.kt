package circlet.permissions.permTokens

/**
 * Token view model for a token that already exists.
 */
class ExistingPermanentTokenVM : PermanentTokenVM() {

}
