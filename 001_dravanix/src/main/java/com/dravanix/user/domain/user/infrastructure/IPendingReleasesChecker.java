/*
 * Ordered check of whether the user with this UUID has pending releases.
 */
package com.dravanix.user.domain.user.infrastructure;

public interface IPendingReleasesChecker {

    /**
     * Order of invocation.
     *
     * @return order of invocation
     */
    int order();

    boolean hasPendingReleases(String userUuid);

}
