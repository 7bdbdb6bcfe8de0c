/*
 * Sign-up origins, each tagged with whether it counts as proof of inbox ownership.
 */
package com.dravanix.user.domain.user.model;

/**
 * Defines the source of a signup (e.g. delivery signup) and whether it proves
 * ownership of the user's inbox.
 */
public enum SignUpSource {
    DATAROOM_INVITE_SIGNUP(true),
    DELIVERY_SIGNUP(true),
    /**
     * This and the two process sign-ups below are the only sources that return false from
     * provesInboxOwnership().
     */
    DELIVERY_SIGNUP_WITHOUT_PROOF(false),
    DOWNLOAD_PROCESS_SIGNUP(false),
    SHARE_PROCESS_SIGNUP(false),
    SAML_SIGNUP(true),
    SELF_REGISTRATION(true);

    private final boolean provesInboxOwnership;

    SignUpSource(boolean provesInboxOwnership) {
        this.provesInboxOwnership = provesInboxOwnership;
    }

    public boolean provesInboxOwnership() {
        return this.provesInboxOwnership;
    }
}
