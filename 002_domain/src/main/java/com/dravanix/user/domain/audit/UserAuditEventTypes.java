/*
 * Publishes every UserAuditEventType constant as a Spring component catalog, in declaration order,
 * so the audit module can find the user event types.
 */
package com.dravanix.user.domain.audit;

import com.dravanix.audit.domain.model.AuditEventTypeCatalog;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
class UserAuditEventTypes implements AuditEventTypeCatalog {

    @Override
    public List<UserAuditEventType> types() {
        return List.of(UserAuditEventType.values());
    }

}
