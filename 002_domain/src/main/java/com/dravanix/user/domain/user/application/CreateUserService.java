/*
 * Creates a user by validating the input step by step and returning at the first failure. The
 * email is parsed and checked for uniqueness. A full name is built when either name is present.
 * The requested groups are resolved through the group service. The collected values are
 * then handed to CreateUser. Every failure is returned as an error value of the Either rather than
 * thrown, and the whole method runs under Spring's @Transactional.
 */
package com.dravanix.user.domain.user.application;

import com.dravanix.domain.commons.model.Result;
import com.dravanix.user.domain.group.application.HandleUserGroupService;
import com.dravanix.user.domain.group.model.SecutransferUserGroup;
import com.dravanix.user.domain.group.model.SecutransferUserGroupId;
import com.dravanix.user.domain.user.application.dto.CreateUserServiceInput;
import com.dravanix.user.domain.user.model.CreateUser;
import com.dravanix.user.domain.user.model.SecutransferUser;
import com.dravanix.user.domain.user.model.SecutransferUserDomainError;
import com.dravanix.user.domain.user.model.SecutransferUserDomainErrorCode;
import com.dravanix.user.domain.user.model.SecutransferUserEmail;
import com.dravanix.user.domain.user.model.SecutransferUserError;
import com.dravanix.user.domain.user.model.SecutransferUserFullName;
import com.dravanix.user.domain.user.model.SecutransferUserValidationError;
import com.dravanix.user.domain.user.model.SecutransferUserValidationErrorCode;
import com.dravanix.user.domain.user.model.SecutransferUsers;

import io.vavr.control.Either;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.transaction.annotation.Transactional;

@AllArgsConstructor
public class CreateUserService {

  private final SecutransferUsers secutransferUsers;
  private final HandleUserGroupService handleUserGroupService;
  private final CreateUser createUser;

  @Transactional
  public Either<SecutransferUserError, SecutransferUser> create(
      CreateUserServiceInput createUserServiceInput) {
    final var emailResult = SecutransferUserEmail.from(createUserServiceInput.getEMail());
    if (Result.hasFailed(emailResult)) {
      return Result.fail(
          SecutransferUserValidationError.from(
              SecutransferUserValidationErrorCode.EMAIL_IS_INVALID,
              Result.getFailure(emailResult)));
    }

    final var secutransferUserEmail = Result.getSuccess(emailResult);
    // Duplicate emails are rejected before the group service is called, so a duplicate request
    // never reaches group handling.
    if (this.secutransferUsers.existsBy(secutransferUserEmail)) {
      return Result.fail(
          SecutransferUserDomainError.from(SecutransferUserDomainErrorCode.USER_ALREADY_EXISTS));
    }

    // Stays null when both names are missing or blank, and that null is passed on to
    // CreateUserInput unchanged.
    SecutransferUserFullName fullName = null;
    // One non-blank name is enough, so first name "Ann" and last name " " give the full name "Ann".
    if (!(createUserServiceInput.getFirstName() == null
        || createUserServiceInput.getFirstName().isBlank())
        || !(createUserServiceInput.getLastName() == null
            || createUserServiceInput.getLastName().isBlank())) {
      final var fullNameResult =
          SecutransferUserFullName.from(
              createUserServiceInput.getFirstName(), createUserServiceInput.getLastName());

      if (Result.hasFailed(fullNameResult)) {
        // Only the first name validation failure is reported; orElseThrow throws if a failed
        // result carries no failures at all.
        return Result.fail(
            SecutransferUserValidationError.from(
                SecutransferUserValidationErrorCode.NAME_IS_INVALID,
                Result.getFailure(fullNameResult).stream().findFirst().orElseThrow()));
      }
      fullName = Result.getSuccess(fullNameResult);
    }

    // Groups are handled only after all input checks have passed. The cause of a group failure is
    // dropped and replaced by a generic domain error.
    final var userGroupsResult = handleUserGroupService.handle(createUserServiceInput.getGroups());
    if (Result.hasFailed(userGroupsResult)) {
      return Result.fail(
          SecutransferUserDomainError.from(
              SecutransferUserDomainErrorCode.ERROR_DURING_USER_GROUP_HANDLING));
    }

    // Only the ids of the resolved groups are kept for the new user.
    final var userGroupIds =
        Result.getSuccess(userGroupsResult).stream().map(SecutransferUserGroup::getId).toList();

    return createUser.create(map(secutransferUserEmail, fullName, createUserServiceInput, userGroupIds));
  }

  /**
   * Combines the validated email, the optional name and the group ids with the raw flags and
   * creation source from the input, in the constructor's positional order.
   */
  private CreateUser.CreateUserInput map(
      SecutransferUserEmail eMail,
      SecutransferUserFullName fullName,
      CreateUserServiceInput createUserServiceInput,
      List<SecutransferUserGroupId> inGroups) {
    return new CreateUser.CreateUserInput(
        eMail, fullName, createUserServiceInput.isSystemUser(),  createUserServiceInput.isSystemManagedUser(),
        createUserServiceInput.isAutomaticallyGenerated(), inGroups, createUserServiceInput.getCreationSource());
  }
}
