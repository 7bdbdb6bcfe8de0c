/*
 * Splits a mixed list of group requests by runtime class, creates the groups from
 * CreateUserGroupServiceInput items, resolves AssignUserGroupServiceInput items as existing
 * groups, and returns both in one list. Creation always runs before the existence check, and a
 * failure in either step returns only that error, with no partial list. In the result, created
 * groups come first, then checked groups, whatever order the inputs arrived in.
 */
package com.dravanix.user.domain.group.application;

import com.dravanix.domain.commons.model.Result;
import com.dravanix.user.domain.group.application.dto.AssignUserGroupServiceInput;
import com.dravanix.user.domain.group.application.dto.CreateUserGroupServiceInput;
import com.dravanix.user.domain.group.application.dto.UserGroupServiceInput;
import com.dravanix.user.domain.group.model.SecutransferUserGroup;
import com.dravanix.user.domain.group.model.SecutransferUserGroupError;

import io.vavr.control.Either;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

import static java.util.stream.Collectors.groupingBy;

@Service
@RequiredArgsConstructor
public class HandleUserGroupService {

    private final CreateUserGroupService createUserGroupService;
    private final CheckUserGroupService checkUserGroupService;

    public Either<SecutransferUserGroupError, List<SecutransferUserGroup>> handle(@NonNull List<UserGroupServiceInput> inputs) {
        // Grouping uses the exact runtime class, so a subclass of either DTO, or any other
        // UserGroupServiceInput type, matches neither lookup key and is silently ignored.
        Map<Class<?>, List<UserGroupServiceInput>> groupedByClass = inputs.stream()
                .collect(groupingBy(Object::getClass));

        List<SecutransferUserGroup> groups = new ArrayList<>();

        List<CreateUserGroupServiceInput> createInputs = getAs(groupedByClass, CreateUserGroupServiceInput.class);
        // Runs even when there are no create inputs; an empty list comes back as an empty success.
        Either<SecutransferUserGroupError, List<SecutransferUserGroup>> result = createUserGroupService.create(createInputs);
        if (Result.hasFailed(result)) {
            return Result.fail(Result.getFailure(result));
        }
        groups.addAll(Result.getSuccess(result));


        List<AssignUserGroupServiceInput> assignInputs = getAs(groupedByClass, AssignUserGroupServiceInput.class);
        // Assign inputs are checked only after creation has succeeded, so groups created in this
        // call can already be visible when the names are looked up.
        Either<SecutransferUserGroupError, List<SecutransferUserGroup>> check = checkUserGroupService.check(assignInputs);
        if (Result.hasFailed(check)) {
            return Result.fail(Result.getFailure(check));
        }
        groups.addAll(Result.getSuccess(check));

        return Result.success(groups);
    }

    /**
     * Wraps the single input in a list, so the result holds at most one group.
     */
    public Either<SecutransferUserGroupError, List<SecutransferUserGroup>> handle(@NonNull UserGroupServiceInput input) {
        return handle(List.of(input));
    }

    private <T> List<T> getAs(Map<Class<?>, List<UserGroupServiceInput>> groupedByClass, Class<T> clazz) {
        List<UserGroupServiceInput> userGroupServiceInputs = groupedByClass.get(clazz);
        // A class with no inputs has no entry in the grouping map, so the null is turned into an
        // empty list for the services.
        if (userGroupServiceInputs == null) {
            return Collections.emptyList();
        }
        // The cast cannot fail, because every element was grouped under exactly this class.
        return userGroupServiceInputs.stream().map(clazz::cast).toList();
    }

}
