/*
 * Wraps a non-null UUID as a user group identifier. It is built either directly from a UUID or
 * parsed from text, and parse failures come back as validation errors on the ID argument instead
 * of being thrown.
 */
package com.dravanix.user.domain.group.model;

import com.dravanix.domain.commons.model.ArgumentRelatedValidationErrors;
import com.dravanix.domain.commons.model.DefaultArgumentNameCode;
import com.dravanix.domain.commons.model.Result;
import com.dravanix.domain.commons.model.ValidationErrorCode;

import io.vavr.control.Either;

import java.util.UUID;

import lombok.NonNull;
import lombok.Value;

@Value
public class SecutransferUserGroupId {

    @NonNull
    UUID id;

    private SecutransferUserGroupId(@NonNull UUID id) {
        this.id = id;
    }

    public static SecutransferUserGroupId from(UUID id) {
        return new SecutransferUserGroupId(id);
    }

    public static Either<ArgumentRelatedValidationErrors, SecutransferUserGroupId> from(String id) {
        // Null is reported as BLANK before parsing, because UUID.fromString would throw
        // NullPointerException, which the catch below does not handle.
        if (id == null) {
            return Result.fail(
                    ArgumentRelatedValidationErrors.from(
                            DefaultArgumentNameCode.ID,
                            ValidationErrorCode.BLANK
                    )
            );
        }
        try {
            return Result.success(SecutransferUserGroupId.from(UUID.fromString(id)));
        } catch (IllegalArgumentException exception) {
            return Result.fail(
                    ArgumentRelatedValidationErrors.from(
                            DefaultArgumentNameCode.ID,
                            ValidationErrorCode.INVALID
                    )
            );
        }
    }
}
