/*
 * Why a single argument failed validation.
 */
package com.dravanix.domain.commons.model;

public enum ValidationErrorCode {
    BLANK,
    INVALID,
    LONGER_THAN_ALLOWED,
    IS_BLANK,
    IS_EMPTY
}
