/*
 * Read-side lookups for user groups. Single-group finds return an empty Optional when nothing
 * matches, and member counts come back as a map keyed by group id.
 */
package com.dravanix.user.domain.group.model;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public interface SecutransferUserGroupReader {

    Optional<SecutransferUserGroup> findByName(SecutransferUserGroupName name);

    Optional<SecutransferUserGroup> findById(SecutransferUserGroupId id);

    List<SecutransferUserGroup> findAllContainingRole(SecutransferUserGroupRole role);

    Map<SecutransferUserGroupId, Integer> countMembersPerGroup(Set<SecutransferUserGroupId> ids);
}
