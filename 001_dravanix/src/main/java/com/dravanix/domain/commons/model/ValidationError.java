/*
 * One validation failure: its code, and optionally the constraint broken with a detail text.
 */
package com.dravanix.domain.commons.model;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class ValidationError {

    @NonNull
    ValidationErrorCode code;

    ValidationConstraintName constraintName;

    String detail;

    public static ValidationError from(ValidationErrorCode code) {
        return new ValidationError(code, null, null);
    }

    public static ValidationError from(ValidationErrorCode code, ValidationConstraintName constraintName, String detail) {
        return new ValidationError(code, constraintName, detail);
    }
}
