/*
 * Holds a public key and its hash without checking either, so both may be null. The getters report
 * absence as an empty Optional instead of null.
 */
package com.dravanix.user.domain.user.model;

import java.util.Optional;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;

@AllArgsConstructor(access = AccessLevel.PRIVATE)
@EqualsAndHashCode
public class SecutransferUserPublicKeyInformation {
    String publicKey;
    String publicKeyHash;

    public static SecutransferUserPublicKeyInformation from(String publicKey, String publicKeyHash) {
        return new SecutransferUserPublicKeyInformation(publicKey, publicKeyHash);
    }

    public Optional<String> getPublicKey() {
        return Optional.ofNullable(publicKey);
    }

    public Optional<String> getPublicKeyHash() {
        return Optional.ofNullable(publicKeyHash);
    }
}
