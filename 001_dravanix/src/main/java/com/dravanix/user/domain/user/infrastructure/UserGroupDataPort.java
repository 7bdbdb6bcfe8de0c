/*
 * Loads user groups by a set of ids, lists all groups as a set, or lists them sorted.
 */
package com.dravanix.user.domain.user.infrastructure;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public interface UserGroupDataPort {
    Optional<Set<UserGroupDTO>> loadUserGroups(Set<String> groupIds);

    Set<UserGroupDTO> listUserGroups();

    List<UserGroupDTO> listSortedUserGroups();
}
