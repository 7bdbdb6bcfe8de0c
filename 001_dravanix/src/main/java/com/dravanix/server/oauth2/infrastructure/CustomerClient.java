/*
 * Immutable record of an OAuth2 client registration, keyed by registrationId, holding its client
 * id, display name, granted scopes and when its secret was issued; the secret itself is never held
 * here.
 */
package com.dravanix.server.oauth2.infrastructure;

import java.time.Instant;
import java.util.Objects;
import java.util.Set;

public record CustomerClient(
        String registrationId,
        String clientId,
        String name,
        Set<String> scopes,
        Instant secretIssuedAt
) {

    public CustomerClient(String registrationId,
                          String clientId,
                          String name,
                          Set<String> scopes,
                          Instant secretIssuedAt) {
        // registrationId, clientId and secretIssuedAt throw NullPointerException when null; name
        // is not checked and may be null.
        Objects.requireNonNull(registrationId, "registrationId cannot be null");
        Objects.requireNonNull(clientId, "clientId cannot be null");
        Objects.requireNonNull(secretIssuedAt, "secretIssuedAt cannot be null");

        // Defensive copy on set
        scopes = Set.copyOf(scopes);

        // Set.copyOf has already run, so a null scopes argument or a null scope fails before any
        // field is set, and duplicate scopes collapse into one.
        this.registrationId = registrationId;
        this.clientId = clientId;
        this.name = name;
        this.scopes = scopes;
        this.secretIssuedAt = secretIssuedAt;
    }
}
