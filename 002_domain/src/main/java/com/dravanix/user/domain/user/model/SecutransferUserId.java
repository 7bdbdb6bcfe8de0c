/*
 * Immutable user identifier wrapping a UUID. It is built either directly from a UUID or by parsing
 * text into an Either that holds either validation errors or the id.
 */
package com.dravanix.user.domain.user.model;

import com.dravanix.domain.commons.model.ArgumentRelatedValidationErrors;
import com.dravanix.domain.commons.model.DefaultArgumentNameCode;
import com.dravanix.domain.commons.model.Result;
import com.dravanix.domain.commons.model.ValidationErrorCode;

import io.vavr.control.Either;

import java.util.UUID;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class SecutransferUserId {
    @NonNull
    UUID id;

    /**
     * A null UUID throws NullPointerException from Lombok's field check instead of returning an
     * error.
     */
    public static SecutransferUserId from(UUID id) {
        return new SecutransferUserId(id);
    }

    /**
     * Null text yields BLANK for the ID argument, and text that UUID.fromString rejects, such as
     * "abc", yields INVALID. Parse failures therefore come back as a Left rather than as an
     * exception.
     */
    public static Either<ArgumentRelatedValidationErrors, SecutransferUserId> from(String id) {
        if (id == null) {
            return Result.fail(ArgumentRelatedValidationErrors.from(DefaultArgumentNameCode.ID, ValidationErrorCode.BLANK));
        }

        try {
            return Result.success(SecutransferUserId.from(UUID.fromString(id)));
        } catch (IllegalArgumentException e) {
            return Result.fail(ArgumentRelatedValidationErrors.from(DefaultArgumentNameCode.ID, ValidationErrorCode.INVALID));
        }
    }
}
