/*
 * Marker for the column keys an audit record can carry.
 */
package com.dravanix.audit.domain.model;

public interface AuditColumn {
}
