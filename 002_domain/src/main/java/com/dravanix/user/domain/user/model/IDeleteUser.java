/*
 * Deletes a user by id, giving the deleted user or an error.
 */
package com.dravanix.user.domain.user.model;

import io.vavr.control.Either;

public interface IDeleteUser {

    Either<SecutransferUserError, SecutransferUser> delete(SecutransferUserId secutransferUserId);
}
