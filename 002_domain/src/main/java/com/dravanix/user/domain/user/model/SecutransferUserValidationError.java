/*
 * Immutable error value that pairs an error code with the argument-level validation errors behind
 * it.
 */
package com.dravanix.user.domain.user.model;

import com.dravanix.domain.commons.model.ArgumentRelatedValidationErrors;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@SuppressWarnings("java:S6218")
public class SecutransferUserValidationError implements SecutransferUserError {

    @NonNull
    private final SecutransferUserErrorCode reason;

    @NonNull
    private final ArgumentRelatedValidationErrors argumentRelatedValidationErrors;

    public static SecutransferUserValidationError from(SecutransferUserErrorCode reason,
                                                       ArgumentRelatedValidationErrors argumentRelatedValidationErrors) {
        return new SecutransferUserValidationError(reason, argumentRelatedValidationErrors);
    }
}
