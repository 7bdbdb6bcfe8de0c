/*
 * Lists the kinds of user-account audit events, all of which report the single domain string
 * "ACCOUNT" through the AuditEventType contract.
 */
package com.dravanix.user.domain.audit;

import com.dravanix.audit.domain.model.AuditEventType;

public enum UserAuditEventType implements AuditEventType {

    ACCOUNT_CREATED,
    ACCOUNT_CHANGED,
    EMAIL_CHANGE_REQUESTED,
    ACCOUNT_DELETED,
    PASSWORD_RESET_REQUESTED,
    PASSWORD_RESET_LIMIT_REACHED,
    ACCOUNT_LOCKED,
    ACCOUNT_UNLOCKED,
    TFA_RESET;

    @Override
    public String domain() {
        return "ACCOUNT";
    }

}
