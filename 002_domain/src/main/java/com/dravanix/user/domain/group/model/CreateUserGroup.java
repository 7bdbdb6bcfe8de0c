/*
 * Creates user groups. It first asks the reader for an existing group with the same name, and if
 * there is none, it sends a creation event through the trigger. create fails with
 * USER_GROUP_ALREADY_EXISTS when the name is taken. getOrCreate instead returns the existing group
 * as a success. Both paths use createNew, which mints a random id, so a new group's id never comes
 * from the input.
 */
package com.dravanix.user.domain.group.model;

import com.dravanix.domain.commons.model.Result;

import io.vavr.control.Either;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public class CreateUserGroup {

    private final SecutransferUserGroupReader secutransferUserGroupReader;
    private final SecutransferUserGroupTrigger secutransferUserGroupTrigger;

    public Either<SecutransferUserGroupError, SecutransferUserGroup> create(final CreateUserGroupInput createUserGroupInput) {

        if (this.secutransferUserGroupReader.findByName(createUserGroupInput.getName()).isPresent()) {
            return Result.fail(SecutransferUserGroupDomainError.from(SecutransferUserGroupDomainErrorCode.USER_GROUP_ALREADY_EXISTS));
        }
        return Result.success(this.createNew(createUserGroupInput));

    }

    public Either<SecutransferUserGroupError, SecutransferUserGroup> getOrCreate(final CreateUserGroupInput createUserGroupInput) {
        // An existing group skips creation. The trigger is reached only when findByName comes back
        // empty.
        return this.secutransferUserGroupReader.findByName(createUserGroupInput.getName())
                .<Either<SecutransferUserGroupError, SecutransferUserGroup>>map(Result::success)
                .orElseGet(() -> Result.success(this.createNew(createUserGroupInput)));

    }

    private SecutransferUserGroup createNew(CreateUserGroupInput createUserGroupInput) {
        // The event carries no rank. The returned group is whatever the trigger produces for this
        // event.
        return this.secutransferUserGroupTrigger.trigger(
                SecutransferUserGroupCreated.now(SecutransferUserGroupId.from(UUID.randomUUID()),
                         createUserGroupInput.getName(),
                        createUserGroupInput.getRoles(),
                        createUserGroupInput.isFixed(),
                        createUserGroupInput.isSystemGroup(),
                        createUserGroupInput.isSystemManagedGroup()
                )
        );
    }

    @AllArgsConstructor
    @Getter
    public static class CreateUserGroupInput {

        SecutransferUserGroupName name;

        boolean isFixed = false;
        boolean isSystemGroup = false;
        boolean isSystemManagedGroup = false;

        List<SecutransferUserGroupRole> roles = new ArrayList<>();
    }


}
