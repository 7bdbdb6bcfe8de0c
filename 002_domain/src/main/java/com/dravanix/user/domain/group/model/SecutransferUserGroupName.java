/*
 * Validates and holds a user group name. The input is trimmed, then rejected if it is blank or
 * longer than 255 characters, and any failure is returned as errors attached to the NAME argument
 * rather than thrown. Only trimmed, valid text ever reaches the private constructor.
 */
package com.dravanix.user.domain.group.model;

import static com.dravanix.domain.commons.model.Result.fail;
import static com.dravanix.domain.commons.model.Result.success;
import static java.util.Objects.nonNull;

import com.dravanix.domain.commons.model.ArgumentRelatedValidationErrors;
import com.dravanix.domain.commons.model.DefaultArgumentNameCode;
import com.dravanix.domain.commons.model.ValidationConstraintName;
import com.dravanix.domain.commons.model.ValidationError;
import com.dravanix.domain.commons.model.ValidationErrorCode;

import io.vavr.control.Either;

import java.util.Collection;
import java.util.HashSet;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

import org.apache.commons.lang3.StringUtils;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SecutransferUserGroupName {

    private static final int MAX_LENGTH = 255;

    @NonNull
    String name;

    public static Either<ArgumentRelatedValidationErrors, SecutransferUserGroupName> from(String name) {
        // Trimming first means surrounding whitespace is neither stored nor counted toward the
        // limit, so "  Admins  " becomes "Admins". Null passes through unchanged so that validate
        // reports it as BLANK.
        var trimmedName = nonNull(name)
                ? name.trim()
                : null;
        var errors = validate(trimmedName);
        return errors.isEmpty()
                ? success(new SecutransferUserGroupName(trimmedName))
                : buildFail(errors);
    }

    private static Either<ArgumentRelatedValidationErrors, SecutransferUserGroupName> buildFail(Collection<ValidationError> errors) {
        return fail(
                ArgumentRelatedValidationErrors.from(DefaultArgumentNameCode.NAME, errors)
        );
    }

    static Collection<ValidationError> validate(String name) {
        Collection<ValidationError> errors = new HashSet<>();

        // The checks are exclusive, so at most one error is produced, and a blank name is never
        // also length-checked.
        if (isBlank(name)) {
            errors.add(
                    ValidationError.from(ValidationErrorCode.BLANK)
            );
        } else if (name.length() > MAX_LENGTH) {
            errors.add(
                    ValidationError.from(
                            ValidationErrorCode.LONGER_THAN_ALLOWED,
                            ValidationConstraintName.MAX_LENGTH,
                            "Name '%s' longer than maximum length: %s".formatted(name, MAX_LENGTH)
                    )
            );
        }

        return errors;
    }

    /**
     * Null, empty and whitespace-only text all count as blank here.
     */
    static boolean isBlank(String name) {
        return StringUtils.isBlank(name);
    }
}
