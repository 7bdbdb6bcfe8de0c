/*
 * Names of the arguments that validation errors are attached to.
 */
package com.dravanix.domain.commons.model;

public enum DefaultArgumentNameCode {
    ID,
    NAME,
    EMAIL,
    FIRST_NAME,
    LAST_NAME,
    PASSWORD,
    UUID,
    USER
}
