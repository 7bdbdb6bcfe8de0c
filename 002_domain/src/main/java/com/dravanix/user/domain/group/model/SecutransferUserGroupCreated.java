/*
 * Event recording that a user group was created. The now factory stamps it with the current time.
 */
package com.dravanix.user.domain.group.model;

import com.dravanix.domain.commons.model.UniformPreciseTime;

import java.util.List;
import java.util.UUID;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SecutransferUserGroupCreated implements SecutransferUserGroupEvent {

    /**
     * Fields with an initializer are left out of the generated constructor. Each instance
     * therefore gets its own random event id, and callers cannot supply one.
     */
    @NonNull UUID eventId = UUID.randomUUID();
    @NonNull UniformPreciseTime when;
    @NonNull SecutransferUserGroupId secutransferUserGroupId;
    @NonNull SecutransferUserGroupName name;
    @NonNull List<SecutransferUserGroupRole> roles;

    boolean isFixed;
    boolean isSystemGroup;
    boolean isSystemManagedGroup;

    public static SecutransferUserGroupCreated now(SecutransferUserGroupId secutransferUserGroupId, SecutransferUserGroupName name, List<SecutransferUserGroupRole> roles, boolean isFixed, boolean isSystemGroup, boolean isSystemManagedGroup) {
        return new SecutransferUserGroupCreated(UniformPreciseTime.now(), secutransferUserGroupId, name, roles, isFixed, isSystemGroup, isSystemManagedGroup);
    }

}
