/*
 * Marker type for group-membership events that adds nothing to DomainEvent.
 */
package com.dravanix.user.domain.user.model;

import com.dravanix.domain.commons.model.DomainEvent;

public interface SecutransferUserGroupMembershipChanged extends DomainEvent {
}
