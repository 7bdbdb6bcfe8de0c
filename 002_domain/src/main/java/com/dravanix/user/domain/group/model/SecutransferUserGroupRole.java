/*
 * Validates and holds a group role authority string the same way group names are handled: it is
 * trimmed, must not be blank, may have at most 255 characters, and failures are returned against
 * the NAME argument. It can also tell whether the authority is the root one.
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
public class SecutransferUserGroupRole {

    private static final int MAX_LENGTH = 255;
    private static final String ROOT_AUTHORITY = "ROLE_ROOT";

    @NonNull
    String authority;

    public static Either<ArgumentRelatedValidationErrors, SecutransferUserGroupRole> from(String name) {
        // Trimming before validation means " ROLE_ROOT " is stored as ROLE_ROOT, so isRoot() still
        // matches it. Null is kept as is so that it fails as BLANK.
        var trimmedName = nonNull(name)
                ? name.trim()
                : null;
        var errors = validate(trimmedName);
        return errors.isEmpty()
                ? success(new SecutransferUserGroupRole(trimmedName))
                : buildFail(errors);
    }

    private static Either<ArgumentRelatedValidationErrors, SecutransferUserGroupRole> buildFail(Collection<ValidationError> errors) {
        return fail(
                ArgumentRelatedValidationErrors.from(DefaultArgumentNameCode.NAME, errors)
        );
    }

    static Collection<ValidationError> validate(String name) {
        Collection<ValidationError> errors = new HashSet<>();

        // Blank and too long are exclusive, so the set holds zero or one error, and from() treats
        // an empty set as success.
        if (isBlank(name)) {
            errors.add(
                    ValidationError.from(ValidationErrorCode.BLANK)
            );
        } else if (name.length() > MAX_LENGTH) {
            errors.add(
                    ValidationError.from(
                            ValidationErrorCode.LONGER_THAN_ALLOWED,
                            ValidationConstraintName.MAX_LENGTH,
                            "Authority '%s' longer than maximum length: %s".formatted(name, MAX_LENGTH)
                    )
            );
        }

        return errors;
    }

    /**
     * The match is exact and case-sensitive, so role_root is not treated as root.
     */
    public boolean isRoot() {
        return ROOT_AUTHORITY.equals(authority);
    }

    static boolean isBlank(String name) {
        return StringUtils.isBlank(name);
    }
}
