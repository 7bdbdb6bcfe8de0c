/*
 * Validated, normalized email value. The from method trims the input, checks that it is not blank
 * and that the Apache Commons email validator accepts it, and on success stores it in lowercase.
 * Failures are returned as a Vavr Either holding validation errors tagged with the EMAIL argument
 * name; no exception is thrown.
 */
package com.dravanix.user.domain.user.model;

import com.dravanix.domain.commons.model.ArgumentRelatedValidationErrors;
import com.dravanix.domain.commons.model.DefaultArgumentNameCode;
import com.dravanix.domain.commons.model.Result;
import com.dravanix.domain.commons.model.ValidationConstraintName;
import com.dravanix.domain.commons.model.ValidationError;
import com.dravanix.domain.commons.model.ValidationErrorCode;

import io.vavr.control.Either;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;

import lombok.NonNull;
import lombok.Value;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.validator.routines.EmailValidator;

@Value
public class SecutransferUserEmail {
    @NonNull String email;

    private SecutransferUserEmail(@NonNull String email) {
        this.email = email;
    }


    public static Either<ArgumentRelatedValidationErrors, SecutransferUserEmail> from(String email) {
        var emailValue = email != null ? email.trim() : null;
        // A null input skips trimming but still goes through validateEmail, which reports it as
        // BLANK because StringUtils treats null as blank.
        if (emailValue == null) return buildFail(validateEmail(emailValue));

        var emailValidationErrors = validateEmail(emailValue);

        return emailValidationErrors.isEmpty() ? buildSuccess(emailValue) : buildFail(emailValidationErrors);
    }

    private static Either<ArgumentRelatedValidationErrors, SecutransferUserEmail> buildSuccess(String emailValue) {
        // Locale.ROOT makes the lowercasing independent of the default locale.
        return Result.success(new SecutransferUserEmail(emailValue.toLowerCase(Locale.ROOT)));
    }

    private static Either<ArgumentRelatedValidationErrors, SecutransferUserEmail> buildFail(Collection<ValidationError> emailValidationErrors) {
        return Result.fail(ArgumentRelatedValidationErrors.from(DefaultArgumentNameCode.EMAIL, emailValidationErrors));
    }

    static Collection<ValidationError> validateEmail(String email) {
        HashSet<ValidationError> validationErrors = new HashSet<>();

        // The checks are exclusive: a blank value gets only BLANK and is never checked for format,
        // so the set holds at most one error.
        if (isBlank(email))
            validationErrors.add(ValidationError.from(ValidationErrorCode.BLANK));
        else if (!isValidEmail(email))
            validationErrors.add(ValidationError.from(ValidationErrorCode.INVALID, ValidationConstraintName.NOT_RFC_COMPLIANT, "https://www.rfc-editor.org/rfc/rfc2822#section-3.4.1"));

        return validationErrors;
    }

    static boolean isBlank(String email) {
        return StringUtils.isBlank(email);
    }

    static boolean isValidEmail(String email) {
        return EmailValidator.getInstance().isValid(email);
    }
}
