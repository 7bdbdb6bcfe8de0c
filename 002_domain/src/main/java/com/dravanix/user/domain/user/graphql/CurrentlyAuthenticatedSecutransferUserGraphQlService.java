/*
 * Answers the currentlyAuthenticatedUser GraphQL query by turning the caller's user into a
 * SecutransferUserGraphQlView. The user comes from the DGS custom context when that context is a
 * SecutransferUser. Otherwise it is looked up through FindCurrentlyAuthenticatedService and cached
 * in the per-execution GraphQL context under the SecutransferUser class key.
 */
package com.dravanix.user.domain.user.graphql;

import com.dravanix.user.domain.user.application.FindCurrentlyAuthenticatedService;
import com.dravanix.user.domain.user.model.SecutransferUser;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment;
import com.netflix.graphql.dgs.DgsQuery;
import com.netflix.graphql.dgs.context.DgsContext;

import io.vavr.control.Try;

import lombok.RequiredArgsConstructor;

@DgsComponent
@RequiredArgsConstructor
public class CurrentlyAuthenticatedSecutransferUserGraphQlService {

  private final FindCurrentlyAuthenticatedService findCurrentlyAuthenticatedService;

  @DgsQuery(field = "currentlyAuthenticatedUser")
  public SecutransferUserGraphQlView currentlyAuthenticatedUser(
      DgsDataFetchingEnvironment environment) {
    return SecutransferUserGraphQlView.from(currentlyAuthenticatedUserOfThisExecution(environment));
  }

  /**
   * Returns the user from the custom context if present. Otherwise
   * findCurrentlyAuthenticatedOrThrowException is scheduled only once lazily using
   * computeIfAbsent on the GraphQL context, so the result is shared within one execution.
   */
  private SecutransferUser currentlyAuthenticatedUserOfThisExecution(
      DgsDataFetchingEnvironment environment) {
    var customContext = DgsContext.getCustomContext(environment);

    if (customContext instanceof SecutransferUser authenticatedUser) {
      return authenticatedUser;
    }

    // The cached value is a Try, so a failed lookup is stored as well and get() rethrows its
    // exception. Later fetches in the same execution reuse that first outcome instead of repeating
    // the lookup.
    return environment.getGraphQlContext()
        .computeIfAbsent(SecutransferUser.class,
            o -> Try.of(findCurrentlyAuthenticatedService::findCurrentlyAuthenticatedOrThrowException))
        .get();
  }
}
