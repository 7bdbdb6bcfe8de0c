/*
 * Creates a user: mints a random id, derives the account type from the creation source (SSO for
 * SAML, STANDARD otherwise) and returns the user that the creation event results in.
 */
package com.dravanix.user.domain.user.model;

import com.dravanix.domain.commons.model.Result;
import com.dravanix.user.domain.group.model.SecutransferUserGroupId;

import io.vavr.control.Either;

import java.util.List;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Holds only the SecutransferUsers collaborator, so each create call is independent apart from
 * what trigger stores.
 */
@AllArgsConstructor
public class CreateUser {

    private final SecutransferUsers secutransferUsers;

    /**
     * Derives the account type, mints a fresh random id and passes a SecutransferUserCreated event
     * to SecutransferUsers.trigger, whose returned user is wrapped as success; this method itself
     * has no failure branch.
     */
    public Either<SecutransferUserError, SecutransferUser> create(final CreateUserInput createUserInput) {
        // Only SAML gives SSO; MANUAL, LAZY and a null source all give STANDARD, because the check
        // is a plain identity comparison against SAML.
        var accountType = createUserInput.getCreationSource() == AccountCreationSource.SAML
                ? SecutransferUserAccountType.SSO
                : SecutransferUserAccountType.STANDARD;
        return Result.success(this.secutransferUsers.trigger(
                SecutransferUserCreated.now(SecutransferUserId.from(UUID.randomUUID()),
                        createUserInput.getEmail(),
                        createUserInput.getFullName(),
                        createUserInput.isSystemUser(),
                        createUserInput.isSystemManagedUser(),
                        createUserInput.isAutomaticallyGenerated(),
                        createUserInput.getGroupIds(),
                        createUserInput.getCreationSource(),
                        accountType)));
    }

    /**
     * Plain request carrier with package-private fields read through Lombok getters; the boolean
     * fields keep their names as getters, e.g. isSystemUser().
     */
    @AllArgsConstructor
    @Getter
    public static class CreateUserInput {

        SecutransferUserEmail email;

        SecutransferUserFullName fullName;

        boolean isSystemUser;
        boolean isSystemManagedUser;
        boolean isAutomaticallyGenerated;

        List<SecutransferUserGroupId> groupIds;

        /**
         * Not checked here and may be null; it reaches the event's creationSource, which carries
         * no null check.
         */
        AccountCreationSource creationSource;
    }
}
