package com.dravanix.user.domain.user.infrastructure;

import java.util.List;
import java.util.Optional;

/**
 *  User data port handling requests to underlying domain model to retrieve user data.
 */
public interface UserDataPort {

    /**
     * Loads user data by uuid.
     *
     * @param id the user id
     * @return the user data if found or empty if not found
     */
    Optional<UserData> findByUuid(String id);

    /**
     * Loads user data by username.
     *
     * @param username the user name
     * @return the user data if found or empty if not found
     */
    Optional<UserData> findByUsername(String username);

    /**
     * Loads user data by e-mail.
     *
     * @param email the user e-mail
     * @return the user data if found or empty if not found
     */
    Optional<UserData> findByEmail(String email);

    /**
     * Loads user data by case-sensitive external id.
     *
     * @param externalId the user external id
     * @return the matching user data
     */
    List<UserData> findAllByCaseSensitiveExternalId(String externalId);

    /**
     * Creates a SAML user.
     *
     * @param newSamlUser the new SAML user to be created
     * @return the created user
     */
    UserData createSamlUser(NewSamlUser newSamlUser);

}
