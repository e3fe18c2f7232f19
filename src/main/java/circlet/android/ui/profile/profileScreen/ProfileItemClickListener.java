/*
 * Dispatches a click on a profile list item to one of the item's callbacks according to kind. Kind
 * 0 runs a Role's onClick, 1 a Location's onClick, 2 a Contact's onClick, 3 a Contact's onCopy,
 * and any other kind a Meeting's onClick. The item must be the subtype its kind expects, or the
 * cast throws ClassCastException.
 */
package circlet.android.ui.profile.profileScreen;

import android.view.View;

public final class ProfileItemClickListener implements View.OnClickListener {
    public final int kind;
    public final ProfileContract.ProfileListItem item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        ProfileContract.ProfileListItem profileListItem = this.item;
        switch (i) {
            case 0:
                ((ProfileContract.ProfileListItem.Role) profileListItem).getOnClick().invoke();
                return;
            case 1:
                ((ProfileContract.ProfileListItem.Location) profileListItem).getOnClick().invoke();
                return;
            case 2:
                ((ProfileContract.ProfileListItem.Contact) profileListItem).getOnClick().invoke();
                return;
            // Kind 3 uses the same Contact type as kind 2 but triggers the copy callback rather
            // than the click callback.
            case 3:
                ((ProfileContract.ProfileListItem.Contact) profileListItem).getOnCopy().invoke();
                return;
            default:
                ((ProfileContract.ProfileListItem.Meeting) profileListItem).getOnClick().invoke();
                return;
        }
    }

    public ProfileItemClickListener(ProfileContract.ProfileListItem profileListItem, int i) {
        this.kind = i;
        this.item = profileListItem;
    }
}
