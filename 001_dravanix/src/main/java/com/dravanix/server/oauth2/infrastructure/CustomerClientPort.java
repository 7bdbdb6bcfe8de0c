/*
 * Storage port for OAuth2 customer clients keyed by registrationId: a client is registered or
 * replaced together with its secret, then looked up whole or by client id only, and removed.
 */
package com.dravanix.server.oauth2.infrastructure;

import java.util.Optional;

public interface CustomerClientPort {

    /**
     * Registers a client or replaces it if it already exists.
     *
     * @param customerClient the client to register
     * @param clientSecret   the client secret
     */
    void registerOrReplace(CustomerClient customerClient, String clientSecret);

    Optional<CustomerClient> find(String registrationId);

    Optional<String> findClientIdIssuedTo(String registrationId);

    void remove(String registrationId);
}
