/*
 * Read-only view of a user that reduces its state to a registered flag; it is built either from a
 * full user aggregate or from its separate parts.
 */
package com.dravanix.user.domain.user.model;

public record SecutransferUserDetail(
        SecutransferUserId id, SecutransferUserEmail email,
        SecutransferUserFullName fullName, boolean registered
) {
    public static SecutransferUserDetail from(SecutransferUser secutransferUser) {
        return new SecutransferUserDetail(
                secutransferUser.getId(), secutransferUser.getEmail(),
                secutransferUser.getFullName(),
                secutransferUser.getState().isRegistered()
        );
    }

    public static SecutransferUserDetail from(SecutransferUserId id,
                                              SecutransferUserEmail email,
                                              SecutransferUserFullName fullName,
                                              boolean registered) {
        return new SecutransferUserDetail(id, email, fullName, registered);
    }

    /**
     * If the full name is blank, for example when there is no first or last name, the email is
     * returned instead.
     */
    public String displayName() {
        var fullName = this.fullName.getFullName();
        return fullName.isBlank() ? email.getEmail() : fullName;
    }
}
