/*
 * Checks the rules of user value objects: email normalisation and rejection through Result
 * failures, and the lookup of SecutransferUserState by numeric code.
 */
package com.dravanix.user.domain.user.model;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dravanix.domain.commons.model.DefaultArgumentNameCode;
import com.dravanix.domain.commons.model.Result;
import com.dravanix.domain.commons.model.ValidationError;
import com.dravanix.domain.commons.model.ValidationErrorCode;

import org.junit.jupiter.api.Test;

class UserValueRulesTest {

    @Test
    void emailIsTrimmedAndLowercased() {
        assertThat(SecutransferUserEmail.from("  Ann.Lee@Example.COM ").get().getEmail()).isEqualTo("ann.lee@example.com");
    }

    @Test
    void blankAndMalformedEmailsAreRefused() {
        // A whitespace-only email fails with exactly one BLANK error tagged with the EMAIL
        // argument; a malformed one yields only INVALID, and null also fails rather than throwing.
        var blank = Result.getFailure(SecutransferUserEmail.from("   "));
        assertThat(blank.getArgument()).isEqualTo(DefaultArgumentNameCode.EMAIL);
        assertThat(blank.getErrors()).extracting(ValidationError::getCode).containsExactly(ValidationErrorCode.BLANK);

        assertThat(Result.getFailure(SecutransferUserEmail.from("not-an-email")).getErrors())
                .extracting(ValidationError::getCode).containsExactly(ValidationErrorCode.INVALID);
        assertThat(Result.hasFailed(SecutransferUserEmail.from(null))).isTrue();
    }

    @Test
    void stateIsFoundByItsCodeAndAnUnknownCodeFails() {
        // Code 40 maps to REGISTERED, while an unmapped code such as 25 throws
        // IllegalStateException instead of returning a failure.
        assertThat(SecutransferUserState.getState(40)).isEqualTo(SecutransferUserState.REGISTERED);
        assertThat(SecutransferUserState.getState(40).isRegistered()).isTrue();
        assertThatThrownBy(() -> SecutransferUserState.getState(25)).isInstanceOf(IllegalStateException.class);
    }
}
