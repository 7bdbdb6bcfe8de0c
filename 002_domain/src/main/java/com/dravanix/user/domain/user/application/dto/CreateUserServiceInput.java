/*
 * Carries the data for creating a user and is built only through a Lombok builder whose public
 * entry point requires an e-mail and a creation source. The static builder(...) seeds the
 * generated internalBuilder with those two values. The nested builder class adds shorthand methods
 * that set the three boolean flags to true. Groups are added one by one through @Singular adder
 * methods, and each flag stays false unless set.
 */
package com.dravanix.user.domain.user.application.dto;

import com.dravanix.user.domain.group.application.dto.UserGroupServiceInput;
import com.dravanix.user.domain.user.model.AccountCreationSource;

import java.util.ArrayList;
import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;
import lombok.Singular;

/**
 * Input for user creation operation. This input object is used for both explicit user creation (via
 * UI) or lazy user creation. Some attributes are only used for one of both use-cases.
 *
 */
@Builder(builderClassName = "CreateUserServiceInputBuilder", builderMethodName = "internalBuilder")
@Getter
public class CreateUserServiceInput {

  /**
   * Main identifier of the user.
   */
  @NonNull
  String eMail;

  /**
   * Source of user creation.
   */
  AccountCreationSource creationSource;

  /**
   * Optional first name.
   */
  String firstName;

  /**
   * Optional last name.
   */
  String lastName;

  /**
   * Optional, false by default. Value can be set with 'asSystemUser()' method or builder
   * 'isSystemUser()'.
   */
  @Builder.Default
  boolean isSystemUser = false;

  /**
   * Optional, false by default. Value can be set with 'asSystemManagedUser()' method or builder
   * 'isSystemManagedUser()'.
   */
  @Builder.Default
  boolean isSystemManagedUser = false;

  /**
   * Optional, false by default. Value can be set with 'asAutomaticallyGenerated()' method or
   * builder 'isAutomaticallyGenerated()'.
   */
  @Builder.Default
  boolean isAutomaticallyGenerated = false;

  /**
   * Groups assigned to the user.
   */
  @Singular
  List<UserGroupServiceInput> groups = new ArrayList<>();

  public static CreateUserServiceInputBuilder builder(String eMail,
      AccountCreationSource creationSource) {
    return internalBuilder().eMail(eMail).creationSource(creationSource);
  }

  /**
   * Allow creating user with asSystemUser() method instead of builder exposed property
   * isSystemUser().
   *
   */
  public static class CreateUserServiceInputBuilder {

    /**
     * Sets the flag through the generated isSystemUser setter and returns the same builder so
     * calls can be chained. Calling isSystemUser(false) afterwards turns the flag off again.
     */
    public CreateUserServiceInputBuilder asSystemUser() {
      this.isSystemUser(true);
      return this;
    }

    /**
     * Shorthand for isSystemManagedUser(true).
     */
    public CreateUserServiceInputBuilder asSystemManagedUser() {
      this.isSystemManagedUser(true);
      return this;
    }

    /**
     * Same pattern as asSystemUser, for the automatically generated flag.
     */
    public CreateUserServiceInputBuilder asAutomaticallyGenerated() {
      this.isAutomaticallyGenerated(true);
      return this;
    }
  }
}
