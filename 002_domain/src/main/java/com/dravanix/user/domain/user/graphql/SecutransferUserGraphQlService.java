/*
 * Serves the secutransferUser and secutransferUsers GraphQL queries by looking users up by e-mail
 * through SecutransferUserService and mapping them to SecutransferUserGraphQlView. Both queries
 * first call findCurrentlyAuthenticatedOrThrowException and discard its result, so a lookup only
 * runs for an authenticated caller. The single lookup turns a failed Either into a
 * DomainErrorException that carries the failure's reason. The batch lookup rejects too many
 * e-mails before it reaches the service.
 */
package com.dravanix.user.domain.user.graphql;

import com.dravanix.domain.commons.application.DomainErrorException;
import com.dravanix.domain.commons.model.Result;
import com.dravanix.user.domain.user.application.FindCurrentlyAuthenticatedService;
import com.dravanix.user.domain.user.application.SecutransferUserService;
import com.dravanix.user.domain.user.model.SecutransferUser;
import com.dravanix.user.domain.user.model.SecutransferUserError;
import com.dravanix.user.domain.user.model.SecutransferUserValidationErrorCode;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsQuery;
import com.netflix.graphql.dgs.InputArgument;

import io.vavr.control.Either;

import java.util.List;
import java.util.Set;

import lombok.RequiredArgsConstructor;

@DgsComponent
@RequiredArgsConstructor
@SuppressWarnings("checkstyle:HideUtilityClassConstructor")
public class SecutransferUserGraphQlService {

  /**
   * Inclusive limit on the size of the e-mail set: a set of 100 passes, while 101 is rejected.
   */
  public static final int MAX_EMAILS_PER_LOOKUP = 100;

  private final SecutransferUserService secutransferUserService;

  private final FindCurrentlyAuthenticatedService findCurrentlyAuthenticatedService;

  @DgsQuery(field = "secutransferUser")
  public SecutransferUserGraphQlView secutransferUser(@InputArgument("email") String email) {
    findCurrentlyAuthenticatedService.findCurrentlyAuthenticatedOrThrowException();

    Either<SecutransferUserError, SecutransferUser> maybeUser = secutransferUserService.secutransferUser(email);

    // The throw guarantees that maybeUser.get() below is only reached when the Either holds a
    // user.
    if (Result.hasFailed(maybeUser)) {
      throw DomainErrorException.from(Result.getFailure(maybeUser).getReason());
    }

    return SecutransferUserGraphQlView.from(maybeUser.get());
  }

  @DgsQuery(field = "secutransferUsers")
  public List<SecutransferUserGraphQlView> secutransferUsers(
      @InputArgument("emails") Set<String> emails) {
    findCurrentlyAuthenticatedService.findCurrentlyAuthenticatedOrThrowException();

    // A null set skips the size check and is handed to the service as is.
    if (emails != null && emails.size() > MAX_EMAILS_PER_LOOKUP) {
      throw DomainErrorException.from(
          SecutransferUserValidationErrorCode.TOO_MANY_EMAILS_REQUESTED);
    }

    return secutransferUserService.secutransferUsers(emails).stream()
        .map(SecutransferUserGraphQlView::from)
        .toList();
  }

}
