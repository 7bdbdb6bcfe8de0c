/*
 * Deletes a user given a raw UUID by wrapping it in a SecutransferUserId, and returns whatever
 * IDeleteUser yields: either an error or the deleted user.
 */
package com.dravanix.user.domain.user.application;

import com.dravanix.user.domain.user.model.IDeleteUser;
import com.dravanix.user.domain.user.model.SecutransferUser;
import com.dravanix.user.domain.user.model.SecutransferUserError;
import com.dravanix.user.domain.user.model.SecutransferUserId;

import io.vavr.control.Either;

import java.util.UUID;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class DeleteSecutransferUserService {

  private final IDeleteUser deleteUser;

  public Either<SecutransferUserError, SecutransferUser> delete(UUID userId) {
    return deleteUser.delete(SecutransferUserId.from(userId));
  }
}
