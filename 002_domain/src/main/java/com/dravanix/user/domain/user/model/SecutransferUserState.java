/*
 * Lifecycle states of a user, each mapped to an integer code used for storage and lookup.
 */
package com.dravanix.user.domain.user.model;

public enum SecutransferUserState {
    NEW(10),
    REGISTRATION_INVITATION_SENT(20),
    ACTIVATION_LINK_SENT(30),
    REGISTERED(40);

    private final int state;

    SecutransferUserState(int state) {
        this.state = state;
    }

    /**
     * Linear scan over all values. For example, 30 yields ACTIVATION_LINK_SENT, while an unlisted
     * code such as 25 throws IllegalStateException rather than returning null.
     */
    public static SecutransferUserState getState(int dbState) {
        for (SecutransferUserState state : SecutransferUserState.values()) {
            if (state.state == dbState) {
                return state;
            }
        }
        throw new IllegalStateException(
            SecutransferUserState.class.getSimpleName() + " dbState = " + dbState + " is unknown!");
    }

    public boolean isRegistered() {
        return this == REGISTERED;
    }

    /**
     * The code under which the state is stored, as getState reads it back.
     */
    public int getDbState() {
        return state;
    }
}
