/*
 * Sets a new password for the user tied to a reset process ticket. The ticket is checked for
 * blankness and resolved to a user. The password is then validated with access to the user
 * repository. Only after both steps succeed is the password changed and the changed user passed to
 * trigger, whose result is returned. Each failed step yields a validation error with its own code.
 */
package com.dravanix.user.domain.user.application;

import com.dravanix.domain.commons.model.ArgumentRelatedValidationErrors;
import com.dravanix.domain.commons.model.DefaultArgumentNameCode;
import com.dravanix.domain.commons.model.Result;
import com.dravanix.domain.commons.model.ValidationErrorCode;
import com.dravanix.user.domain.user.model.SecutransferUser;
import com.dravanix.user.domain.user.model.SecutransferUserError;
import com.dravanix.user.domain.user.model.SecutransferUserPassword;
import com.dravanix.user.domain.user.model.SecutransferUserValidationError;
import com.dravanix.user.domain.user.model.SecutransferUserValidationErrorCode;
import com.dravanix.user.domain.user.model.SecutransferUsers;

import io.vavr.control.Either;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
public class UserResetPasswordService {


  private final SecutransferUsers secutransferUsers;

  public Either<SecutransferUserError, SecutransferUser> changePassword(
      String password, String processTicketUuid) {
    // Blank tickets are rejected before any lookup, so null or " " gives PROCESS_TICKET_IS_INVALID
    // with an IS_BLANK detail.
    if (StringUtils.isBlank(processTicketUuid)) {
      return Result.fail(
          SecutransferUserValidationError.from(
              SecutransferUserValidationErrorCode.PROCESS_TICKET_IS_INVALID,
              ArgumentRelatedValidationErrors.from(DefaultArgumentNameCode.UUID, ValidationErrorCode.IS_BLANK)));
    }

    // The ticket string is the lookup key; no matching user yields AUTHENTICATION_IS_EMPTY.
    final var authentication = secutransferUsers.findBy(processTicketUuid);
    if (authentication.isEmpty()) {
      return Result.fail(
          SecutransferUserValidationError.from(
              SecutransferUserValidationErrorCode.AUTHENTICATION_IS_EMPTY,
              ArgumentRelatedValidationErrors.from(DefaultArgumentNameCode.USER, ValidationErrorCode.IS_EMPTY)));
    }

    // Password validation receives the repository, so its rules can consult stored data; it runs
    // only after the ticket has resolved to a user.
    final var passwordResult = SecutransferUserPassword.from(password, secutransferUsers);

    if (Result.hasFailed(passwordResult)) {
      return Result.fail(
          SecutransferUserValidationError.from(
              SecutransferUserValidationErrorCode.PASSWORD_IS_INVALID,
              Result.getFailure(passwordResult)));
    }

    final var user = authentication.get();

    // The user produces the changed instance itself. trigger then receives it, and trigger's
    // return value becomes the success result.
    final var processedUser = user.changePassword(passwordResult.get());
    return Result.success(secutransferUsers.trigger(processedUser));
  }
}
