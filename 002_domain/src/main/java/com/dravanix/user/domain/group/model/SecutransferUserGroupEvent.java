/*
 * Base for user group events; the aggregate id defaults to the UUID held inside the event's group
 * id.
 */
package com.dravanix.user.domain.group.model;

import com.dravanix.domain.commons.model.DomainEvent;

import java.util.UUID;

public interface SecutransferUserGroupEvent extends DomainEvent {

    SecutransferUserGroupId getSecutransferUserGroupId();

    default UUID getAggregateId() {
        return getSecutransferUserGroupId().getId();
    }
}
