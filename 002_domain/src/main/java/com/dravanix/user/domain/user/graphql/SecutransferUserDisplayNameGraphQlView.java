/*
 * Immutable view that exposes a user's id as a string and a display name. The display name is the
 * full name, or the e-mail when the full name is blank. Two factories compute it the same way: one
 * from a whole SecutransferUser and one from its separate id, full name and e-mail.
 */
package com.dravanix.user.domain.user.graphql;

import com.dravanix.user.domain.user.model.SecutransferUser;
import com.dravanix.user.domain.user.model.SecutransferUserEmail;
import com.dravanix.user.domain.user.model.SecutransferUserFullName;
import com.dravanix.user.domain.user.model.SecutransferUserId;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SecutransferUserDisplayNameGraphQlView {

  @NonNull
  String id;
  String displayName;

  public static SecutransferUserDisplayNameGraphQlView from(SecutransferUser secutransferUser) {
    String fullNameText = secutransferUser.getFullName().getFullName();

    // Example: a full name made only of spaces is blank, so the e-mail text is shown instead.
    var displayName = fullNameText.isBlank() ? secutransferUser.getEmail().getEmail()
        : fullNameText;

    return new SecutransferUserDisplayNameGraphQlView(secutransferUser.getId().getId().toString(),
        displayName);
  }

  public static SecutransferUserDisplayNameGraphQlView from(SecutransferUserId id,
      SecutransferUserFullName fullName, SecutransferUserEmail email) {

    String fullNameText = fullName.getFullName();

    var displayName = fullNameText.isBlank() ? email.getEmail() : fullNameText;

    return new SecutransferUserDisplayNameGraphQlView(id.getId().toString(), displayName);
  }
}
