/*
 * User events hold a raw UUID; the default methods wrap it as a typed id and reuse it as the
 * aggregate id.
 */
package com.dravanix.user.domain.user.model;

import com.dravanix.domain.commons.model.DomainEvent;

import java.util.UUID;

public interface SecutransferUserEvent extends DomainEvent {
    UUID getSecutransferUserId();

    default SecutransferUserId secutransferUserId() {
        return SecutransferUserId.from(getSecutransferUserId());
    }

    default UUID getAggregateId() {
        return getSecutransferUserId();
    }
}
