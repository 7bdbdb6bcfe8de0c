/*
 * Immutable carrier of one user's identity, name, e-mail, external id and account flags.
 */
package com.dravanix.user.domain.user.infrastructure;

import java.util.Objects;

/**
 * Contains user data.
 *
 * @param uuid             the uuid
 * @param username         the username
 * @param externalId       the external id (if exists)
 * @param email            the e-mail address
 * @param systemUser       is a system user
 * @param systemManagedUser is a user managed by the system
 */
public record UserData(
        String uuid,
        String username,
        String externalId,
        String email,
        String firstName,
        String lastName,
        boolean enabled,
        boolean systemUser,
        boolean systemManagedUser
) {

    /**
     * Only uuid and username are required; externalId, email and both names may be null, so
     * callers must handle that.
     */
    public UserData {
        Objects.requireNonNull(uuid, "uuid cannot be null");
        Objects.requireNonNull(username, "username cannot be null");
    }

}
