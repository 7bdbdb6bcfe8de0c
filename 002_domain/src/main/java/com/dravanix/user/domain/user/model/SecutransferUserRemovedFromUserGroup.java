/*
 * Event recording that a user left a group, with its event id and timestamp set on creation. Its
 * aggregate is the user, so getAggregateId returns the user's UUID rather than the group's.
 */
package com.dravanix.user.domain.user.model;

import com.dravanix.domain.commons.model.UniformPreciseTime;
import com.dravanix.user.domain.group.model.SecutransferUserGroupId;

import java.util.UUID;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SecutransferUserRemovedFromUserGroup implements SecutransferUserGroupMembershipChanged {
    @NonNull
    UUID eventId = UUID.randomUUID();
    @NonNull
    UniformPreciseTime when = UniformPreciseTime.now();
    @NonNull
    SecutransferUserId userId;
    @NonNull
    SecutransferUserGroupId groupId;

    /**
     * Both ids are required, and a null argument throws NullPointerException before construction.
     */
    public static SecutransferUserRemovedFromUserGroup now(@NonNull SecutransferUserId userId,
                                                           @NonNull SecutransferUserGroupId groupId) {
        return new SecutransferUserRemovedFromUserGroup(
                userId,
                groupId
        );
    }

    public UUID getAggregateId() {
        return userId.getId();
    }
}
