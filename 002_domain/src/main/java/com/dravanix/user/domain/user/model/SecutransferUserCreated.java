/*
 * Event recording that a user was created, with what was asked for it and the account type that
 * follows from the creation source. The full name may be null.
 */
package com.dravanix.user.domain.user.model;

import com.dravanix.domain.commons.model.UniformPreciseTime;
import com.dravanix.user.domain.group.model.SecutransferUserGroupId;

import java.util.List;
import java.util.UUID;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SecutransferUserCreated implements SecutransferUserEvent {
    @NonNull
    UUID eventId = UUID.randomUUID();
    @NonNull
    UniformPreciseTime when;
    /**
     * Holds the raw UUID rather than the SecutransferUserId wrapper; now unwraps it with getId.
     */
    @NonNull
    UUID secutransferUserId;
    @NonNull
    SecutransferUserEmail secutransferUserEmail;
    SecutransferUserFullName secutransferUserFullName;
    boolean isSystemUser;
    boolean isSystemManagedUser;
    boolean isAutomaticallyGenerated;
    @NonNull
    List<SecutransferUserGroupId> groupIds;
    AccountCreationSource creationSource;
    @NonNull
    SecutransferUserAccountType accountType;

    /**
     * Stamps the current time with UniformPreciseTime.now and passes the other values through
     * unchanged; a null secutransferUserId throws at getId, before the constructor's own checks
     * run.
     */
    public static SecutransferUserCreated now(SecutransferUserId secutransferUserId,
                                              SecutransferUserEmail secutransferUserEmail,
                                              SecutransferUserFullName secutransferUserFullName,
                                              boolean isSystemUser,
                                              boolean isSystemManagedUser,
                                              boolean isAutomaticallyGenerated,
                                              List<SecutransferUserGroupId> groupIds,
                                              AccountCreationSource creationSource,
                                              SecutransferUserAccountType accountType) {
        return new SecutransferUserCreated(UniformPreciseTime.now(), secutransferUserId.getId(),
                secutransferUserEmail, secutransferUserFullName, isSystemUser, isSystemManagedUser,
                isAutomaticallyGenerated, groupIds, creationSource, accountType);
    }
}
