/*
 * Resolves user ids to DeletedUser records through the repository, which is queried by the string
 * form of the ids; the single-id lookup reuses the batch path.
 */
package com.dravanix.user.domain.user.application;

import com.dravanix.user.domain.user.infrastructure.DeletedUserRepository;
import com.dravanix.user.domain.user.model.DeletedUser;
import com.dravanix.user.domain.user.model.SecutransferUserId;

import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;

/**
 * Fetches information like the name and email of users who might be deleted.
 */
@AllArgsConstructor
public class DeletedUsersService implements IDeletedUsersService {

  private final DeletedUserRepository deletedUserRepository;

  @Override
  public List<DeletedUser> getDeletedUsersDetails(List<SecutransferUserId> secutransferUserIds) {
    // The repository takes strings, so each id's getId value is converted with toString before the
    // query.
    final var secutransferUserIdsAsString = secutransferUserIds.stream().map(secutransferUserId -> secutransferUserId.getId().toString()).toList();
    return deletedUserRepository.findDeletedUsers(secutransferUserIdsAsString);
  }

  @Override
  public Optional<DeletedUser> getDeletedUserDetails(SecutransferUserId secutransferUserId) {
    // Gives the first match, or empty when the repository finds nothing for that id.
    return getDeletedUsersDetails(List.of(secutransferUserId)).stream().findFirst();
  }
}
