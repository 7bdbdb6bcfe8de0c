/*
 * Deletes a user: an unknown id fails with USER_WAS_NOT_FOUND, otherwise the deletion event is
 * triggered with the user's values and the user is returned.
 */
package com.dravanix.user.domain.user.model;

import com.dravanix.domain.commons.model.Result;

import io.vavr.control.Either;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class DeleteUser implements IDeleteUser {

    private final SecutransferUsers secutransferUsers;

    @Override
    public Either<SecutransferUserError, SecutransferUser> delete(SecutransferUserId secutransferUserId) {
        var user = secutransferUsers.findBy(secutransferUserId);
        if (user.isEmpty()) {
            return Result.fail(SecutransferUserDomainError.from(SecutransferUserDomainErrorCode.USER_WAS_NOT_FOUND));
        }
        var found = user.get();
        return Result.success(secutransferUsers.trigger(SecutransferUserDeleted.now(found.getId(), found.getEmail(),
                found.getFullName(), found.getState(), found.getAccountType(), found.getPublicKeyInformation())));
    }
}
