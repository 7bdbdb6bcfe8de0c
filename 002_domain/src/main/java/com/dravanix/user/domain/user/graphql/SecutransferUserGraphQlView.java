/*
 * Immutable GraphQL view of a user: its id as a string, e-mail, first and last name, a display
 * name and a registered flag. Three factories fill it through the private constructor. One reads a
 * SecutransferUser and takes registered from its state, one reads a SecutransferUserDetail record,
 * and one uses an id alone. resolveDisplayName picks the display name: the full name, or the
 * e-mail when the full name is blank.
 */
package com.dravanix.user.domain.user.graphql;

import com.dravanix.user.domain.user.model.SecutransferUser;
import com.dravanix.user.domain.user.model.SecutransferUserDetail;
import com.dravanix.user.domain.user.model.SecutransferUserEmail;
import com.dravanix.user.domain.user.model.SecutransferUserFullName;
import com.dravanix.user.domain.user.model.SecutransferUserId;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SecutransferUserGraphQlView {

  @NonNull
  String id;

  String email;

  String firstName;
  String lastName;

  String displayName;

  /**
   * Whether the user has completed registration.
   */
  boolean registered;

  public static SecutransferUserGraphQlView from(SecutransferUser secutransferUser) {
    String displayName = resolveDisplayName(secutransferUser.getFullName(),
        secutransferUser.getEmail());

    return new SecutransferUserGraphQlView(secutransferUser.getId().getId().toString(),
        secutransferUser.getEmail().getEmail(),
        secutransferUser.getFullName().getFirstName(),
        secutransferUser.getFullName().getLastName(),
        displayName,
        secutransferUser.getState().isRegistered());
  }

  public static SecutransferUserGraphQlView from(SecutransferUserDetail secutransferUserDetail) {
    String displayName = resolveDisplayName(secutransferUserDetail.fullName(),
        secutransferUserDetail.email());

    return new SecutransferUserGraphQlView(secutransferUserDetail.id().getId().toString(),
        secutransferUserDetail.email().getEmail(),
        secutransferUserDetail.fullName().getFirstName(),
        secutransferUserDetail.fullName().getLastName(),
        displayName,
        secutransferUserDetail.registered());
  }

  public static SecutransferUserGraphQlView from(SecutransferUserId id) {
    return new SecutransferUserGraphQlView(id.getId().toString(),
        null, null, null, null, false);
  }

  /**
   * Example: a whitespace-only full name yields the e-mail text. Any non-blank full name is
   * returned unchanged, including any surrounding spaces.
   */
  private static String resolveDisplayName(SecutransferUserFullName fullName,
      SecutransferUserEmail email) {
    String fullNameText = fullName.getFullName();
    return fullNameText.isBlank() ? email.getEmail() : fullNameText;
  }
}
