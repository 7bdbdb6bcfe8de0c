/*
 * Immutable user group with an id, name, rank, roles and three flags. Outside the class, the
 * static from factory is the only way to build one.
 */
package com.dravanix.user.domain.group.model;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SecutransferUserGroup {

    @NonNull SecutransferUserGroupId id;
    @NonNull SecutransferUserGroupName name;
    @NonNull SecutransferUserGroupRank rank;
    @NonNull List<SecutransferUserGroupRole> roles;

    boolean isFixed;

    boolean isSystemGroup;
    boolean isSystemManagedGroup;

    public static SecutransferUserGroup from(SecutransferUserGroupId id, SecutransferUserGroupName name, SecutransferUserGroupRank rank, List<SecutransferUserGroupRole> roles, boolean isFixed, boolean isSystemGroup, boolean isSystemManagedGroup) {
        // A null role list is replaced by an empty list, so hasRootAuthority then returns false
        // rather than failing. Other null arguments fail the @NonNull checks.
        return new SecutransferUserGroup(id, name, rank, roles == null ? List.of() : roles, isFixed, isSystemGroup, isSystemManagedGroup);
    }

    public boolean hasRootAuthority() {
        return this.roles.stream().anyMatch(SecutransferUserGroupRole::isRoot);
    }
}
