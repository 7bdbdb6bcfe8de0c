/*
 * Resolves existing user groups by name or by UUID through the group reader, and returns the group
 * or an error instead of throwing. A name is first validated into a SecutransferUserGroupName: an
 * invalid name gives a validation error, and a name with no match gives a USER_GROUP_WAS_NOT_FOUND
 * domain error. The batch check validates every supplied name before any lookup, then resolves the
 * inputs in order and stops at the first failure.
 */
package com.dravanix.user.domain.group.application;

import com.dravanix.domain.commons.model.Result;
import com.dravanix.user.domain.group.application.dto.AssignUserGroupServiceInput;
import com.dravanix.user.domain.group.model.SecutransferUserGroup;
import com.dravanix.user.domain.group.model.SecutransferUserGroupDomainError;
import com.dravanix.user.domain.group.model.SecutransferUserGroupError;
import com.dravanix.user.domain.group.model.SecutransferUserGroupId;
import com.dravanix.user.domain.group.model.SecutransferUserGroupName;
import com.dravanix.user.domain.group.model.SecutransferUserGroupReader;
import com.dravanix.user.domain.group.model.SecutransferUserGroupValidationError;

import io.vavr.control.Either;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

import static com.dravanix.user.domain.group.model.SecutransferUserGroupDomainErrorCode.USER_GROUP_NAME_INVALID;
import static com.dravanix.user.domain.group.model.SecutransferUserGroupDomainErrorCode.USER_GROUP_WAS_NOT_FOUND;

@Service
@RequiredArgsConstructor
public class CheckUserGroupService {

    private final SecutransferUserGroupReader groupReader;

    /**
     * Validation runs before the reader is used, so an invalid name never reaches findByName; the
     * type witness on map gives the success branch the same Either type as the fail branch.
     */
    public Either<SecutransferUserGroupError, SecutransferUserGroup> checkByName(@NonNull String name) {
        return validateName(name)
                .flatMap(validated ->
                        groupReader.findByName(validated)
                                .<Either<SecutransferUserGroupError, SecutransferUserGroup>>map(Result::success)
                                .orElseGet(
                                        () -> Result.fail(SecutransferUserGroupDomainError.from(USER_GROUP_WAS_NOT_FOUND))
                                ));
    }

    /**
     * The UUID is already typed, so there is no format check; an absent group maps to the same
     * not-found error as the name lookup.
     */
    public Either<SecutransferUserGroupError, SecutransferUserGroup> checkByUuid(@NonNull UUID uuid) {
        return groupReader.findById(SecutransferUserGroupId.from(uuid))
                .<Either<SecutransferUserGroupError, SecutransferUserGroup>>map(Result::success)
                .orElseGet(
                        () -> Result.fail(SecutransferUserGroupDomainError.from(USER_GROUP_WAS_NOT_FOUND))
                );
    }

    public Either<SecutransferUserGroupError, List<SecutransferUserGroup>> check(@NonNull List<AssignUserGroupServiceInput> inputs) {

        // validate all names before any lookup
        for (AssignUserGroupServiceInput input : inputs) {
            // Inputs without a name are skipped here and resolved by UUID in the second loop.
            if (input.getName().isPresent()) {
                Either<SecutransferUserGroupError, SecutransferUserGroupName> validate = validateName(input.getName().get());
                if (Result.hasFailed(validate)) {
                    // Returns on the first invalid name, so for inputs [valid, invalid, valid] the
                    // reader is never called.
                    return Result.fail(Result.getFailure(validate));
                }
            }
        }

        List<SecutransferUserGroup> groups = new ArrayList<>();
        for (AssignUserGroupServiceInput input : inputs) {

            Either<SecutransferUserGroupError, SecutransferUserGroup> group;
            if (input.getName().isPresent()) {
                // The name is validated again inside checkByName, and the first loop has already
                // shown it passes.
                group = checkByName(input.getName().get());
            } else {
                // Assumes that every input without a name carries a UUID, because Optional.get
                // throws when the value is empty.
                group = checkByUuid(input.getUuid().get());
            }

            if (Result.hasFailed(group)) {
                // Groups found before the failing input are dropped, so the caller gets either
                // every group or only the first error.
                return Result.fail(Result.getFailure(group));
            }

            groups.add(Result.getSuccess(group));

        }

        // An empty input list reaches this point directly and returns success with an empty list.
        return Result.success(groups);
    }

    private Either<SecutransferUserGroupError, SecutransferUserGroupName> validateName(String name) {
        return SecutransferUserGroupName.from(name)
                .mapLeft(errors -> SecutransferUserGroupValidationError.from(USER_GROUP_NAME_INVALID, errors));
    }

}
