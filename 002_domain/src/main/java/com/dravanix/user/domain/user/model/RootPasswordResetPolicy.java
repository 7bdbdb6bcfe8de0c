/*
 * Whether a root user may reset its password through the reset process.
 */
package com.dravanix.user.domain.user.model;

public enum RootPasswordResetPolicy {
    ALLOWED,
    NOT_ALLOWED;

    public boolean isRootPasswordResetAllowed() {
        return this == ALLOWED;
    }
}
