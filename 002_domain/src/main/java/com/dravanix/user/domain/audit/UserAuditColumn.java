/*
 * Enumerates the column keys a user-account audit record can carry, and plugs them into the audit
 * module through the AuditColumn contract.
 */
package com.dravanix.user.domain.audit;

import com.dravanix.audit.domain.model.AuditColumn;

public enum UserAuditColumn implements AuditColumn {

    AFFECTED_ACCOUNT,
    GROUPS_ASSIGNED,
    ACTIVE_ACCOUNT,
    AUTHENTICATION_SOURCE,
    AUTOMATICALLY_GENERATED,
    KNOWN_ACCOUNT,
    LOCK_REASON,
    LOCK_MODE,
    LOCKED_UNTIL,
    UNLOCK_REASON,
    CREATION_SOURCE,
    TFA_METHOD

}
