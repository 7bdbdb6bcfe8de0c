/*
 * User-specific error code contract that returns the code's string key.
 */
package com.dravanix.user.domain.user.model;

import com.dravanix.domain.commons.model.ErrorCode;

public interface SecutransferUserErrorCode extends ErrorCode {
    String getErrorCode();
}
