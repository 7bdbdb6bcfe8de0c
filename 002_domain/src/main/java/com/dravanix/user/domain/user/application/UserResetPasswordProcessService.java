/*
 * Starts a password reset for an email address and returns an error only for a malformed address.
 * An unknown user and a refused reset request both give the same empty result as success, so the
 * caller cannot tell these cases apart. On success the resulting value is handed to the
 * repository's trigger.
 */
package com.dravanix.user.domain.user.application;

import com.dravanix.domain.commons.model.Result;
import com.dravanix.user.domain.user.model.RootPasswordResetPolicy;
import com.dravanix.user.domain.user.model.SecutransferUserEmail;
import com.dravanix.user.domain.user.model.SecutransferUserValidationError;
import com.dravanix.user.domain.user.model.SecutransferUserValidationErrorCode;
import com.dravanix.user.domain.user.model.SecutransferUsers;

import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.extern.log4j.Log4j2;

@AllArgsConstructor
@Log4j2
public class UserResetPasswordProcessService {

  private final SecutransferUsers secutransferUsers;
  private final RootPasswordResetPolicy rootPasswordResetPolicy;

  public Optional<SecutransferUserValidationError> startResetPasswortProcessForUser(String email) {
    final var emailResult = SecutransferUserEmail.from(email);
    if (Result.hasFailed(emailResult)) {
      return Optional.of(
          SecutransferUserValidationError.from(
              SecutransferUserValidationErrorCode.EMAIL_IS_INVALID,
              Result.getFailure(emailResult)));
    }

    final var secutransferUserEmail = emailResult.get();
    final var user = this.secutransferUsers.findBy(secutransferUserEmail);

    // Absence is written only to the debug log. Returning empty keeps the response identical to a
    // successful request.
    if (user.isEmpty()) {
      log.debug("password reset was requested for an unknown user");
      return Optional.empty();
    }

    // The user decides, under the root reset policy, whether a reset process may start.
    final var result = user.get().requestResetPasswordProcess(rootPasswordResetPolicy);

    if (Result.hasFailed(result)) {
      log.debug("unregistered user tried to request reset password process");
      return Optional.empty();
    }

    // trigger is reached only when the request succeeded; its return value is not used.
    this.secutransferUsers.trigger(result.get());
    return Optional.empty();
  }
}
