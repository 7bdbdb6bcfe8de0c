/*
 * The constraint that a value broke, given with a validation error where one applies.
 */
package com.dravanix.domain.commons.model;

public enum ValidationConstraintName {
    MAX_LENGTH,
    NOT_RFC_COMPLIANT
}
