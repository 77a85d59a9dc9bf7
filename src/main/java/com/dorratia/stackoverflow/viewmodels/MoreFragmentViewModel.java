/*
 * Supplies the values for a user row and a tier row. The user fields fall back to null or empty
 * text when no user is given.
 */
package com.dorratia.stackoverflow.viewmodels;

import com.dorratia.stackoverflow.BuildConfig;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stacman.StacManClient;

public class MoreFragmentViewModel {
    private LoggedInUser user;
    private StacManClient.Tier tier;

    public MoreFragmentViewModel(LoggedInUser user, StacManClient.Tier tier) {
        this.user = user;
        this.tier = tier;
    }

    public boolean showUserRow() {
        return user != null;
    }

    public String getUserImage() {
        return user == null
                ? null
                : user.getProfileImage();
    }

    public CharSequence getUserHeader() {
        return user == null
                ? ""
                : user.getUserCardHeader();
    }

    public CharSequence getUserLabel() {
        return user == null
                ? ""
                : user.getUserCardLabel();
    }

    /**
     * The tier row is shown in every build type except release.
     */
    public boolean showTierRow() {
        return !BuildConfig.BUILD_TYPE.equals("release");
    }

    /**
     * A null tier gives empty text; otherwise the enum constant's name follows the prefix.
     */
    public String getTier() {
        return tier == null
                ? ""
                : "Currently On: " + tier.name();
    }
}
