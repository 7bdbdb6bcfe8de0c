/*
 * A module's list of audit event types, found by the audit module as beans of this type.
 */
package com.dravanix.audit.domain.model;

import java.util.List;

public interface AuditEventTypeCatalog {

    List<? extends AuditEventType> types();
}
