/*
 * How a user signs in: with a password of its own, or through single sign-on.
 */
package com.dravanix.user.domain.user.model;

public enum SecutransferUserAccountType {
    STANDARD,
    SSO
}
