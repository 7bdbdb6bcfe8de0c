/*
 * Entry in a group listing: id, email and state copied from a user aggregate, each checked for
 * null by Lombok in the canonical constructor.
 */
package com.dravanix.user.domain.user.model;

import lombok.NonNull;

public record SecutransferUserGroupMember(@NonNull SecutransferUserId id,
                                          @NonNull SecutransferUserEmail email,
                                          @NonNull SecutransferUserState state) {

    public static SecutransferUserGroupMember from(SecutransferUser secutransferUser) {
        return new SecutransferUserGroupMember(
                secutransferUser.getId(), secutransferUser.getEmail(), secutransferUser.getState()
        );
    }
}
