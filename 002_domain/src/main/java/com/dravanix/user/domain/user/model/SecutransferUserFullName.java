/*
 * Optional first and last name pair. The from method accepts blank or null parts and rejects only
 * a non-blank part longer than 255 characters, collecting one error entry per offending argument.
 * getFullName then joins whichever parts are present.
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
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@EqualsAndHashCode
@Getter
@ToString
public final class SecutransferUserFullName {
    static final int MAX_FIRST_NAME_LENGTH = 255;
    static final int MAX_LAST_NAME_LENGTH = 255;
    private final String firstName;
    private final String lastName;

    private SecutransferUserFullName(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /**
     * The two parts are joined with one space only when both are non-blank: ("Ann", "Lee") gives
     * "Ann Lee", ("Ann", " ") gives "Ann", and two blank parts give an empty string.
     */
    public String getFullName() {
        if (StringUtils.isNoneBlank(firstName, lastName)) {
            return "%s %s".formatted(firstName, lastName);
        } else if (StringUtils.isNotBlank(firstName)) {
            return firstName;
        } else if (StringUtils.isNotBlank(lastName)) {
            return lastName;
        }

        return "";
    }

    public static Either<Collection<ArgumentRelatedValidationErrors>, SecutransferUserFullName> from(
            String firstName, String lastName) {
        // Both names are validated before the result is decided, so one call reports first-name
        // and last-name problems together, each tagged with its own argument name.
        var validationErrors = new HashSet<ArgumentRelatedValidationErrors>();

        var firstNameErrors = validateName(firstName, MAX_FIRST_NAME_LENGTH);
        var lastNameErrors = validateName(lastName, MAX_LAST_NAME_LENGTH);
        if (!firstNameErrors.isEmpty())
            validationErrors.add(ArgumentRelatedValidationErrors.from(DefaultArgumentNameCode.FIRST_NAME,
                    firstNameErrors));

        if (!lastNameErrors.isEmpty())
            validationErrors.add(ArgumentRelatedValidationErrors.from(DefaultArgumentNameCode.LAST_NAME,
                    lastNameErrors));

        return validationErrors.isEmpty()
                ? Result.success(new SecutransferUserFullName(firstName, lastName))
                : Result.fail(validationErrors);
    }

    static Collection<ValidationError> validateName(String name, int maxLength) {
        Set<ValidationError> validationErrors = new HashSet<>();

        // Length is the raw String length including surrounding spaces, so a 256-character name
        // fails with LONGER_THAN_ALLOWED and the limit "255" as its detail, while exactly 255
        // characters pass.
        if (!isBlank(name) && doesExceedMaximalLength(name, maxLength))
            validationErrors.add(ValidationError.from(ValidationErrorCode.LONGER_THAN_ALLOWED,
                    ValidationConstraintName.MAX_LENGTH, String.valueOf(maxLength)));

        return validationErrors;
    }

    static boolean isBlank(String val) {
        return StringUtils.isBlank(val);
    }

    static boolean doesExceedMaximalLength(String val, int maxLength) {
        return val.length() > maxLength;
    }
}
