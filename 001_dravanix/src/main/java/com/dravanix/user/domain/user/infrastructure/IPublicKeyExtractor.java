/*
 * Ordered lookup of a user's public key information, either by e-mail or by UUID string, each
 * returning an Optional.
 */
package com.dravanix.user.domain.user.infrastructure;

import java.util.Optional;

public interface IPublicKeyExtractor {
    /**
     * Order of invocation.
     *
     * @return order of invocation
     */
    int order();

    Optional<PublicKeyInformation> findPublicKeyByUserEmail(String userEmail);

    Optional<PublicKeyInformation> findPublicKeyByUserUuid(String uuid);
}
