/*
 * Domain event recording that a user's SecuPass was reset, carrying the hash of the previous
 * public key.
 */
package com.dravanix.user.domain.user.model;

import com.dravanix.domain.commons.model.DomainEvent;
import com.dravanix.domain.commons.model.UniformPreciseTime;

import java.util.Objects;
import java.util.UUID;

public record UserSecuPassReset(UUID eventId,
                                UniformPreciseTime when,
                                UUID userUuid,
                                String oldPublicKeyHash) implements DomainEvent {

    /**
     * oldPublicKeyHash is not checked and may be null; the other three components throw
     * NullPointerException when null.
     */
    public UserSecuPassReset {
        Objects.requireNonNull(eventId, "eventId cannot be null");
        Objects.requireNonNull(when, "when cannot be null");
        Objects.requireNonNull(userUuid, "userUuid cannot be null");
    }

    /**
     * Assigns a random event id and the current time, so two resets of the same user still produce
     * distinct events.
     */
    public static UserSecuPassReset now(UUID userUuid, String oldPublicKeyHash) {
        return new UserSecuPassReset(UUID.randomUUID(), UniformPreciseTime.now(), userUuid, oldPublicKeyHash);
    }

    @Override
    public UUID getEventId() {
        return eventId;
    }

    /**
     * The aggregate id and the user UUID both return userUuid.
     */
    @Override
    public UUID getAggregateId() {
        return userUuid;
    }

    @Override
    public UUID getUserUuid() {
        return userUuid;
    }

    @Override
    public UniformPreciseTime getWhen() {
        return when;
    }
}
