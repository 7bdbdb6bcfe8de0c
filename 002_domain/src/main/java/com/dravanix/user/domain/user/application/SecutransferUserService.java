/*
 * Looks up users by email string. The single variant validates one email and requires exactly one
 * match. The bulk variant silently drops invalid emails and returns whatever users match the rest.
 * Both query the repository through findAllByEmail with a set of parsed emails.
 */
package com.dravanix.user.domain.user.application;

import com.dravanix.domain.commons.model.Result;
import com.dravanix.user.domain.user.model.SecutransferUser;
import com.dravanix.user.domain.user.model.SecutransferUserDomainError;
import com.dravanix.user.domain.user.model.SecutransferUserDomainErrorCode;
import com.dravanix.user.domain.user.model.SecutransferUserEmail;
import com.dravanix.user.domain.user.model.SecutransferUserError;
import com.dravanix.user.domain.user.model.SecutransferUserValidationError;
import com.dravanix.user.domain.user.model.SecutransferUserValidationErrorCode;
import com.dravanix.user.domain.user.model.SecutransferUsers;

import io.vavr.control.Either;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class SecutransferUserService {

  private final SecutransferUsers secutransferUsers;

  public Either<SecutransferUserError, SecutransferUser> secutransferUser(String email) {
    final var emailResult = SecutransferUserEmail.from(email);

    if (Result.hasFailed(emailResult)) {
      return Result.fail(
          SecutransferUserValidationError.from(
              SecutransferUserValidationErrorCode.EMAIL_IS_INVALID,
              Result.getFailure(emailResult)));
    }

    // The repository returns a list, so both zero matches and several matches are handled below.
    final List<SecutransferUser> users =
        secutransferUsers.findAllByEmail(Set.of(emailResult.get()));

    if (users.isEmpty()) {
      return Result.fail(
          SecutransferUserDomainError.from(SecutransferUserDomainErrorCode.USER_WAS_NOT_FOUND));
    }

    // Several matches are reported as an error instead of picking one.
    if (users.size() > 1) {
      return Result.fail(
          SecutransferUserDomainError.from(
              SecutransferUserDomainErrorCode.TOO_MANY_USERS_HAVE_BEEN_FOUND));
    }

    return Result.success(users.get(0));
  }

  public Set<SecutransferUser> secutransferUsers(Set<String> emails) {
    // Emails that fail to parse become null and are filtered out. If only one of two inputs
    // parses, only that one is queried. An all-invalid input queries with an empty set.
    final var validEmails =
        emails.stream()
            .map(SecutransferUserEmail::from)
            .map(either -> Result.hasSucceeded(either) ? either.get() : null)
            .filter(Objects::nonNull)
            .collect(Collectors.toSet());

    final List<SecutransferUser> users = secutransferUsers.findAllByEmail(validEmails);

    // Copying into a HashSet also collapses users that compare equal.
    return new HashSet<>(users);
  }
}
