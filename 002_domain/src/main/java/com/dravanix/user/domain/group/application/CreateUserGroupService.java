/*
 * Turns raw group-creation requests into CreateUserGroupInput values and passes them to
 * CreateUserGroup, either to create a new group or to get or create one. Each request is validated
 * by checking the name, then converting every role string to a SecutransferUserGroupRole, and the
 * first failure comes back as a validation error. The batch create validates all requests first,
 * so one invalid item stops the batch before any group is created. It then creates the groups in
 * order and stops at the first creation failure.
 */
package com.dravanix.user.domain.group.application;

import com.dravanix.domain.commons.model.ArgumentRelatedValidationErrors;
import com.dravanix.domain.commons.model.Result;
import com.dravanix.user.domain.group.application.dto.CreateUserGroupServiceInput;
import com.dravanix.user.domain.group.model.CreateUserGroup;
import com.dravanix.user.domain.group.model.CreateUserGroup.CreateUserGroupInput;
import com.dravanix.user.domain.group.model.SecutransferUserGroup;
import com.dravanix.user.domain.group.model.SecutransferUserGroupDomainError;
import com.dravanix.user.domain.group.model.SecutransferUserGroupError;
import com.dravanix.user.domain.group.model.SecutransferUserGroupName;
import com.dravanix.user.domain.group.model.SecutransferUserGroupRole;
import com.dravanix.user.domain.group.model.SecutransferUserGroupValidationError;

import io.vavr.control.Either;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

import static com.dravanix.user.domain.group.model.SecutransferUserGroupDomainErrorCode.USER_GROUP_CREATION_FAILED;
import static com.dravanix.user.domain.group.model.SecutransferUserGroupDomainErrorCode.USER_GROUP_NAME_INVALID;
import static com.dravanix.user.domain.group.model.SecutransferUserGroupDomainErrorCode.USER_GROUP_ROLE_INVALID;

@Service
@RequiredArgsConstructor
public class CreateUserGroupService {

    private final CreateUserGroup createUserGroup;

    public Either<SecutransferUserGroupError, List<SecutransferUserGroup>> create(@NonNull List<CreateUserGroupServiceInput> inputs) {

        for (CreateUserGroupServiceInput input : inputs) {
            Optional<SecutransferUserGroupError> error = validate(input);
            if (error.isPresent()) {
                return Result.fail(error.get());
            }
        }

        List<SecutransferUserGroup> groups = new ArrayList<>();
        for (CreateUserGroupServiceInput input : inputs) {
            // Each input is validated and mapped a second time here, because the first loop keeps
            // only the error, not the mapped input.
            Either<SecutransferUserGroupError, SecutransferUserGroup> result = create(input);
            if (Result.hasFailed(result)) {
                // The specific error from create is replaced by the generic
                // USER_GROUP_CREATION_FAILED code; validation has already passed, so this failure
                // comes from createUserGroup itself.
                return Result.fail(SecutransferUserGroupDomainError.from(USER_GROUP_CREATION_FAILED));
            }
            groups.add(Result.getSuccess(result));
        }

        // An empty input list skips both loops and returns success with an empty list.
        return Result.success(groups);
    }

    /**
     * Single-item path: a validation failure ends the chain, so createUserGroup::create only ever
     * receives a fully mapped input.
     */
    public Either<SecutransferUserGroupError, SecutransferUserGroup> create(CreateUserGroupServiceInput input) {
        return validateAndMap(input)
                .flatMap(createUserGroup::create);
    }

    /**
     * Uses the same validation as create, and CreateUserGroup decides whether an existing group is
     * returned or a new one is made.
     */
    public Either<SecutransferUserGroupError, SecutransferUserGroup> getOrCreate(CreateUserGroupServiceInput input) {
        return validateAndMap(input)
                .flatMap(createUserGroup::getOrCreate);
    }

    private Optional<SecutransferUserGroupError> validate(CreateUserGroupServiceInput input) {
        // Keeps only the left side, so a successful mapping becomes an empty Optional and the
        // mapped input is thrown away.
        return Result.getFailureAsOptionalOrEmpty(validateAndMap(input));
    }

    private Either<SecutransferUserGroupError, CreateUserGroupInput> validateAndMap(CreateUserGroupServiceInput input) {
        // The name is checked first, so a request with both a bad name and a bad role reports
        // USER_GROUP_NAME_INVALID and the roles are never parsed.
        return validateName(input.getName())
                .flatMap(userGroupName ->
                        mapRoles(input.getRoles())
                                .map(roles -> new CreateUserGroupInput(
                                        userGroupName,
                                        input.isFixed(),
                                        input.isSystemGroup(),
                                        input.isSystemManagedGroup(),
                                        roles
                                )));
    }

    private Either<SecutransferUserGroupError, List<SecutransferUserGroupRole>> mapRoles(List<String> roles) {
        List<SecutransferUserGroupRole> list = new ArrayList<>();

        // A null role list counts as no roles and gives an empty list, not an error.
        if (roles == null) {
            return Result.success(list);
        }

        for (String role : roles) {
            Either<ArgumentRelatedValidationErrors, SecutransferUserGroupRole> result = SecutransferUserGroupRole.from(role);
            if (Result.hasFailed(result)) {
                // The first bad role ends the loop: for roles [good, bad, alsoBad], alsoBad is
                // never parsed and the error wraps only the failure for bad.
                return Result.fail(SecutransferUserGroupValidationError.from(USER_GROUP_ROLE_INVALID, Result.getFailure(result)));
            }
            list.add(Result.getSuccess(result));
        }

        return Result.success(list);
    }

    private Either<SecutransferUserGroupError, SecutransferUserGroupName> validateName(String name) {
        return SecutransferUserGroupName.from(name)
                .mapLeft(errors -> SecutransferUserGroupValidationError.from(USER_GROUP_NAME_INVALID, errors));
    }

}
