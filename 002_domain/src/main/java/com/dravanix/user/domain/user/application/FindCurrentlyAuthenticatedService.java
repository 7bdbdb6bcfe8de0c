/*
 * Exposes the currently authenticated user from the user repository, either as an Optional or as a
 * value where absence becomes Spring Security's AccessDeniedException.
 */
package com.dravanix.user.domain.user.application;

import com.dravanix.user.domain.user.model.SecutransferUser;
import com.dravanix.user.domain.user.model.SecutransferUsers;

import java.util.Optional;

import lombok.AllArgsConstructor;

import org.springframework.security.access.AccessDeniedException;

@AllArgsConstructor
public class FindCurrentlyAuthenticatedService {

  private final SecutransferUsers secutransferUsers;

  /**
   * Get currently authenticated user or throw exception.
   *
   * @return the currently authenticated user
   * @throws org.springframework.security.access.AccessDeniedException
   */
  public SecutransferUser findCurrentlyAuthenticatedOrThrowException() {
    // Absence is turned into AccessDeniedException, so callers that need a user do not have to
    // handle an Optional themselves.
    return findCurrentlyAuthenticated()
        .orElseThrow(() -> new AccessDeniedException("No currently authenticated user found!"));
  }

  public Optional<SecutransferUser> findCurrentlyAuthenticated() {
    return secutransferUsers.findCurrentlyAuthenticated();
  }
}
