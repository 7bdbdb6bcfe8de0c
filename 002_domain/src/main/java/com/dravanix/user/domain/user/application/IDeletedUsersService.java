/*
 * Contract for looking up the details of users by id, in bulk as a list or for one id as an
 * Optional.
 */
package com.dravanix.user.domain.user.application;

import com.dravanix.user.domain.user.model.DeletedUser;
import com.dravanix.user.domain.user.model.SecutransferUserId;

import java.util.List;
import java.util.Optional;

public interface IDeletedUsersService {

  List<DeletedUser> getDeletedUsersDetails(List<SecutransferUserId> secutransferUserIds);

  Optional<DeletedUser> getDeletedUserDetails(SecutransferUserId secutransferUserId);

}
