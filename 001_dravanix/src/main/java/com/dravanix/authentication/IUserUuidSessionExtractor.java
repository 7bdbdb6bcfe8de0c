/*
 * Reads a user UUID from a Spring Session; order() sets where this extractor runs among several,
 * and each returns an Optional.
 */
package com.dravanix.authentication;

import java.util.Optional;

import org.springframework.session.Session;

public interface IUserUuidSessionExtractor {

    /**
     * Returns the order in which the extractor will be called.
     */
    int order();

    /**
     * Returns user UUID from the session.
     */
    Optional<String> extractUserUuidFromSession(Session session);

}
