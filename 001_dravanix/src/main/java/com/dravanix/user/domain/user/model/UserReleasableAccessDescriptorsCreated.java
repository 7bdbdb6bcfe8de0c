/*
 * Domain event recording that access descriptors became releasable for one user; it carries the
 * owner's e-mail, public key and key hash, plus, for each descriptor, the accessible item's UUID
 * and the sender's UUID. The now factory stamps a random event id and the current time, and the
 * user UUID also serves as the aggregate id.
 */
package com.dravanix.user.domain.user.model;

import com.dravanix.domain.commons.model.DomainEvent;
import com.dravanix.domain.commons.model.UniformPreciseTime;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

public record UserReleasableAccessDescriptorsCreated(UUID eventId,
                                                     UniformPreciseTime when,
                                                     UUID userUuid,
                                                     String owningUserEmail,
                                                     String publicKey,
                                                     String publicKeyHash,
                                                     List<UserReleasableAccessDescriptorsCreated.UserReleasableAccessDescriptor> accessDescriptors) implements DomainEvent {

    /**
     * Every component is required, including the key and its hash, so an absent key can never
     * reach this event; the descriptor list may be empty and is stored as given.
     */
    public UserReleasableAccessDescriptorsCreated {
        Objects.requireNonNull(eventId, "eventId cannot be null");
        Objects.requireNonNull(when, "when cannot be null");
        Objects.requireNonNull(userUuid, "userUuid cannot be null");
        Objects.requireNonNull(owningUserEmail, "owningUserEmail cannot be null");
        Objects.requireNonNull(publicKey, "publicKey cannot be null");
        Objects.requireNonNull(publicKeyHash, "publicKeyHash cannot be null");
        Objects.requireNonNull(accessDescriptors, "accessDescriptors cannot be null");
    }

    /**
     * Creates a fresh random event id and the current UniformPreciseTime before the checks above
     * run, so a null argument also fails here.
     */
    public static UserReleasableAccessDescriptorsCreated now(UUID userUuid,
                                                             String owningUserEmail,
                                                             String publicKey,
                                                             String publicKeyHash,
                                                             List<UserReleasableAccessDescriptor> accessDescriptors) {
        return new UserReleasableAccessDescriptorsCreated(UUID.randomUUID(),
                UniformPreciseTime.now(),
                userUuid,
                owningUserEmail,
                publicKey,
                publicKeyHash,
                accessDescriptors);
    }

    @Override
    public UUID getEventId() {
        return eventId;
    }

    /**
     * The event belongs to the user it concerns, so the aggregate id and the user UUID are always
     * the same value.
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

    /**
     * One releasable entry; both UUIDs are checked when it is built.
     */
    public record UserReleasableAccessDescriptor(UUID accessibleUuid, UUID senderUserUuid) {

        public UserReleasableAccessDescriptor {
            Objects.requireNonNull(accessibleUuid, "accessibleUuid cannot be null");
            Objects.requireNonNull(senderUserUuid, "senderUserUuid cannot be null");
        }

    }

}
