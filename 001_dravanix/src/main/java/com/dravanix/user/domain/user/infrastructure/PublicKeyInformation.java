/*
 * Immutable value pairing a required user id and e-mail with an optional public key and its hash,
 * created only through from().
 */
package com.dravanix.user.domain.user.infrastructure;

import java.util.Optional;
import java.util.UUID;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class PublicKeyInformation {

    @NonNull
    UUID userId;

    @NonNull
    String userEmail;

    String publicKey;

    String publicKeyHash;

    public static PublicKeyInformation from(UUID userId, String userEmail, String publicKey, String publicKeyHash) {
        return new PublicKeyInformation(userId, userEmail, publicKey, publicKeyHash);
    }

    /**
     * Declaring this getter stops Lombok from generating one, so callers get an Optional rather
     * than a possibly null String.
     */
    public Optional<String> getPublicKey() {
        return Optional.ofNullable(publicKey);
    }

    public Optional<String> getPublicKeyHash() {
        return Optional.ofNullable(publicKeyHash);
    }
}
