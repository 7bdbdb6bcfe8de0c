/*
 * Validates a candidate password and, when it passes, wraps it in SensitiveOnce inside an
 * immutable value. Failures come back as an Either Left whose errors are tied to the PASSWORD
 * argument. from runs validatePassword first and branches on whether the error set is empty, so
 * buildSuccess only ever sees a password that passed.
 */
package com.dravanix.user.domain.user.model;

import com.dravanix.domain.commons.model.ArgumentRelatedValidationErrors;
import com.dravanix.domain.commons.model.DefaultArgumentNameCode;
import com.dravanix.domain.commons.model.Result;
import com.dravanix.domain.commons.model.SensitiveOnce;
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
public class SecutransferUserPassword {
    @NonNull
    SensitiveOnce<String> password;

    public static Either<ArgumentRelatedValidationErrors, SecutransferUserPassword> from(String password, SecutransferUsers secutransferUsers) {
        var validationErrors = validatePassword(password, secutransferUsers);
        return validationErrors.isEmpty() ? buildSuccess(password) : buildFailure(validationErrors);
    }

    private static Either<ArgumentRelatedValidationErrors, SecutransferUserPassword> buildSuccess(String password) {
        return Result.success(new SecutransferUserPassword(SensitiveOnce.from(password)));
    }

    /**
     * Groups every collected code under the single PASSWORD argument name, so the caller receives
     * all of them together.
     */
    private static Either<ArgumentRelatedValidationErrors, SecutransferUserPassword> buildFailure(Collection<ValidationError> passwordValidationErrors) {
        return Result.fail(ArgumentRelatedValidationErrors.from(
                DefaultArgumentNameCode.PASSWORD,
                passwordValidationErrors
        ));
    }

    /**
     * Blank input, including null or whitespace only, records both BLANK and INVALID and skips the
     * rule check, so isPasswordValid is only consulted for non-blank text. A non-blank password
     * failing those rules records INVALID alone.
     */
    private static Collection<ValidationError> validatePassword(String password, SecutransferUsers secutransferUsers) {
        var validationErrors = new HashSet<ValidationError>();
        if (StringUtils.isBlank(password)) {
            validationErrors.add(ValidationError.from(ValidationErrorCode.BLANK));
            validationErrors.add(ValidationError.from(ValidationErrorCode.INVALID));
        } else if (!secutransferUsers.isPasswordValid(password)) {
            validationErrors.add(ValidationError.from(ValidationErrorCode.INVALID));
        }
        return validationErrors;
    }
}
