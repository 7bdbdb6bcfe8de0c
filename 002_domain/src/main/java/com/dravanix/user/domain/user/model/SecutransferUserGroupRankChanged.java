/*
 * Domain event recording a rank change for a user group, identified only by the group's id. The
 * event id and timestamp are fixed at construction, so each instance is a distinct occurrence.
 */
package com.dravanix.user.domain.user.model;

import com.dravanix.domain.commons.model.DomainEvent;
import com.dravanix.domain.commons.model.UniformPreciseTime;
import com.dravanix.user.domain.group.model.SecutransferUserGroupId;

import java.util.UUID;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SecutransferUserGroupRankChanged implements DomainEvent {
    @NonNull
    UUID eventId = UUID.randomUUID();
    @NonNull
    UniformPreciseTime when = UniformPreciseTime.now();
    @NonNull
    SecutransferUserGroupId groupId;

    /**
     * Only the group id reaches the constructor, because the other fields have initializers. A
     * null id throws NullPointerException.
     */
    public static SecutransferUserGroupRankChanged now(@NonNull SecutransferUserGroupId groupId) {
        return new SecutransferUserGroupRankChanged(groupId);
    }

    public UUID getAggregateId() {
        return groupId.getId();
    }
}
