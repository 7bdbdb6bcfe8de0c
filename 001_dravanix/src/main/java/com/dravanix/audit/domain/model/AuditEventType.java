/*
 * A kind of audit event, with the domain it belongs to.
 */
package com.dravanix.audit.domain.model;

public interface AuditEventType {

    String domain();
}
