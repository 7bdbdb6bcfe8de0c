/*
 * Records the deletion of one user group as an immutable event. The only way to build it is now(),
 * which stamps the current time, and each instance also gets a fresh random event id.
 */
package com.dravanix.user.domain.group.model;

import static java.util.UUID.randomUUID;

import com.dravanix.domain.commons.model.UniformPreciseTime;

import java.util.UUID;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SecutransferUserGroupDeleted implements SecutransferUserGroupEvent {

    /**
     * The value is set inline, so Lombok leaves it out of the private constructor, which takes
     * only when and the group id.
     */
    @NonNull
    UUID eventId = randomUUID();

    @NonNull
    UniformPreciseTime when;

    @NonNull
    SecutransferUserGroupId secutransferUserGroupId;

    public static SecutransferUserGroupDeleted now(SecutransferUserGroupId userGroupId) {
        return new SecutransferUserGroupDeleted(UniformPreciseTime.now(), userGroupId);
    }
}
