/*
 * Builds user details for a set of ids, first from the active users and then from the deleted-user
 * records for the ids still unresolved. Deleted users are mapped into the same detail type, so
 * callers get one map whichever source answered. Ids found in neither source are simply absent
 * from the map.
 */
package com.dravanix.user.domain.user.application;

import com.dravanix.user.domain.user.model.DeletedUser;
import com.dravanix.user.domain.user.model.SecutransferUserDetail;
import com.dravanix.user.domain.user.model.SecutransferUserEmail;
import com.dravanix.user.domain.user.model.SecutransferUserFullName;
import com.dravanix.user.domain.user.model.SecutransferUserId;
import com.dravanix.user.domain.user.model.SecutransferUsers;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class SecutransferUserDetailService {

  private final SecutransferUsers secutransferUsers;
  private final DeletedUsersService deletedUsersService;

  public Optional<SecutransferUserDetail> getUserDetail(SecutransferUserId secutransferUserId) {
    // A missing key gives null from the map, which Optional.ofNullable turns into empty.
    return Optional.ofNullable(getUserDetails(Set.of(secutransferUserId)).get(secutransferUserId));
  }

  public Map<SecutransferUserId, SecutransferUserDetail> getUserDetails(
      Set<SecutransferUserId> secutransferUserIds) {
    if (secutransferUserIds.isEmpty()) {
      return Map.of();
    }

    // Copied into a mutable HashMap because deleted-user entries are added to it below.
    final var userDetails = new HashMap<>(secutransferUsers.findDetailsById(secutransferUserIds));

    final var notFoundDetails = secutransferUserIds.stream()
        .filter(secutransferUserId -> !userDetails.containsKey(secutransferUserId))
        .toList();

    // ids without an active user are looked up among the deleted users
    if (!notFoundDetails.isEmpty()) {
      final var potentiallyDeletedUsers = deletedUsersService.getDeletedUsersDetails(
          notFoundDetails);

      for (DeletedUser deletedUser : potentiallyDeletedUsers) {
        // putIfAbsent keeps an existing active entry if a deleted record carries the same id.
        userDetails.putIfAbsent(
            deletedUser.secutransferUserId(),
            from(deletedUser));
      }
    }

    return userDetails;
  }

  private static SecutransferUserDetail from(DeletedUser deletedUser) {
    // Rebuilds email and full name through the same factories used for active users and unwraps
    // them with get. The trailing false is passed for every deleted user.
    return SecutransferUserDetail.from(
        deletedUser.secutransferUserId(),
        SecutransferUserEmail.from(deletedUser.email()).get(),
        SecutransferUserFullName.from(deletedUser.firstName(), deletedUser.lastName()).get(),
        false);
  }

}
