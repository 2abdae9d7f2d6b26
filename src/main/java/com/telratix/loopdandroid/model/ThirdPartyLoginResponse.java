/*
 * Carries the result of a sign-in through an outside identity provider: whether the user is new, a
 * third-party token, and the provider name. The twitter and linkedin constants give lowercase
 * provider names to compare with identityProvider.
 */
package com.telratix.loopdandroid.model;

public class ThirdPartyLoginResponse {
    public static final String PROVIDER_TWITTER = "twitter";
    public static final String PROVIDER_LINKEDIN = "linkedin";

    private boolean isNewUser;
    private String thirdPartyToken;
    private String identityProvider;

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    public String getThirdPartyToken() {
        return thirdPartyToken;
    }

    public void setThirdPartyToken(String thirdPartyToken) {
        this.thirdPartyToken = thirdPartyToken;
    }

    public String getIdentityProvider() {
        return identityProvider;
    }

    public void setIdentityProvider(String identityProvider) {
        this.identityProvider = identityProvider;
    }
}
