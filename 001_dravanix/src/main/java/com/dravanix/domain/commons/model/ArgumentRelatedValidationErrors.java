/*
 * The validation errors of one named argument.
 */
package com.dravanix.domain.commons.model;

import java.util.Collection;
import java.util.Set;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class ArgumentRelatedValidationErrors {

    @NonNull
    DefaultArgumentNameCode argument;

    @NonNull
    Set<ValidationError> errors;

    public static ArgumentRelatedValidationErrors from(DefaultArgumentNameCode argument, Collection<ValidationError> errors) {
        // Set.copyOf takes an unmodifiable copy, so later changes to the caller's collection do
        // not show here. Equal errors collapse into one, and a null element throws.
        return new ArgumentRelatedValidationErrors(argument, Set.copyOf(errors));
    }

    public static ArgumentRelatedValidationErrors from(DefaultArgumentNameCode argument, ValidationErrorCode code) {
        // Wraps a single code as an error with no constraint and no detail.
        return new ArgumentRelatedValidationErrors(argument, Set.of(ValidationError.from(code)));
    }
}
