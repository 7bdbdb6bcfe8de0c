/*
 * Something that happened to an aggregate: its own id, the aggregate's id and when it happened.
 */
package com.dravanix.domain.commons.model;

import java.util.UUID;

public interface DomainEvent {

    UUID getEventId();

    UUID getAggregateId();

    UniformPreciseTime getWhen();

    /**
     * The user the event concerns; null for an event that concerns no user.
     */
    default UUID getUserUuid() {
        return null;
    }
}
