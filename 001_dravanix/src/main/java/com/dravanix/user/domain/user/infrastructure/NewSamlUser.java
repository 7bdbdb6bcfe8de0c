/*
 * A user to create on first SAML sign-in, handed to UserDataPort.createSamlUser; the module that
 * signs users in through SAML hands in its implementation.
 */
package com.dravanix.user.domain.user.infrastructure;

public interface NewSamlUser {
}
