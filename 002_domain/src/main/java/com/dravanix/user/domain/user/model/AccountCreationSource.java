/*
 * How a user account came to be.
 */
package com.dravanix.user.domain.user.model;

public enum AccountCreationSource {
    /**
     * Explicit creation, e.g. by an administrator.
     */
    MANUAL,
    /**
     * Lazy creation, see CreateUserServiceInput.
     */
    LAZY,
    /**
     * First sign-in through SAML.
     */
    SAML
}
