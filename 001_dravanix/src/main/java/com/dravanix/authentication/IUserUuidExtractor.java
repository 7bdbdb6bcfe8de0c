/*
 * Reads a user UUID from an HTTP servlet request and returns it as an Optional.
 */
package com.dravanix.authentication;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Optional;

public interface IUserUuidExtractor {

    /**
     * Returns user UUID from the request.
     */
    Optional<String> extractUserUuidFromRequest(HttpServletRequest request);

}
