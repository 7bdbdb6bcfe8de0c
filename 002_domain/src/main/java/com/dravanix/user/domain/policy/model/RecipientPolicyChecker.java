/*
 * Declares a check that returns, for a sender, the given recipient emails that are not allowed.
 */
package com.dravanix.user.domain.policy.model;

import com.dravanix.user.domain.user.model.SecutransferUserId;

import java.util.Collection;
import java.util.Set;

public interface RecipientPolicyChecker {

    Set<String> findDisallowedRecipients(SecutransferUserId senderId, Collection<String> recipientEmails);

}
