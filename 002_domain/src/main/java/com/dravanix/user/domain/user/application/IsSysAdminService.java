/*
 * Answers whether a user id belongs to a system administrator by delegating directly to the
 * SecutransferUsers repository.
 */
package com.dravanix.user.domain.user.application;

import com.dravanix.user.domain.user.model.SecutransferUserId;
import com.dravanix.user.domain.user.model.SecutransferUsers;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class IsSysAdminService {

  private final SecutransferUsers secutransferUsers;

  public boolean isSysAdmin(SecutransferUserId secutransferUserId) {
    return secutransferUsers.isSysAdmin(secutransferUserId);
  }
}
