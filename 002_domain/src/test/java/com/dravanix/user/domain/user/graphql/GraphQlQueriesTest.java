/*
 * Sends GraphQL queries over HTTP through MockMvc with basic authentication and checks the JSON
 * answers. storeUsers runs before each test: one user gets a password through the reset flow so
 * that it can sign in, the other stays unregistered with no names. Query failures come back with
 * status 200 and an errors array whose message contains the dotted reason code, while a request
 * with missing or wrong credentials gets 401.
 */
package com.dravanix.user.domain.user.graphql;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dravanix.DomainTest;
import com.dravanix.TestUsers;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@DomainTest
@AutoConfigureMockMvc
class GraphQlQueriesTest {

    /**
     * Shared by storeUsers and signedIn, so the password set and the password sent always match.
     */
    private static final String PASSWORD = "change-me-123";

    @Autowired
    MockMvc mockMvc;
    @Autowired
    TestUsers testUsers;

    @BeforeEach
    void storeUsers() {
        testUsers.withPassword("ann@example.com", "Ann", "Lee", PASSWORD);
        testUsers.create("bob@example.com", null, null);
    }

    private MockHttpServletRequestBuilder graphQl(String query) {
        // Builds the JSON body by hand: each double quote in the query becomes backslash-quote so
        // the query fits inside the JSON string, and no other character is escaped, so queries
        // have to avoid backslashes and line breaks.
        return post("/graphql").contentType(MediaType.APPLICATION_JSON)
                .content("{\"query\": \"" + query.replace("\"", "\\\"") + "\"}");
    }

    private ResultActions signedIn(String query) throws Exception {
        // Each call expects status 200, because GraphQL errors arrive in the body, not in the
        // status.
        return mockMvc.perform(graphQl(query).with(httpBasic("ann@example.com", PASSWORD))).andExpect(status().isOk());
    }

    @Test
    void currentlyAuthenticatedUserIsTheSignedInUser() throws Exception {
        // displayName joins the first and last name, and registered is true because withPassword
        // registered the user.
        signedIn("{ currentlyAuthenticatedUser { email displayName registered } }")
                .andExpect(jsonPath("$.data.currentlyAuthenticatedUser.email").value("ann@example.com"))
                .andExpect(jsonPath("$.data.currentlyAuthenticatedUser.displayName").value("Ann Lee"))
                .andExpect(jsonPath("$.data.currentlyAuthenticatedUser.registered").value(true));
    }

    @Test
    void secutransferUserFindsAnotherUserOrGivesTheErrorCode() throws Exception {
        // An upper-case e-mail still finds the user; with no names, displayName falls back to the
        // e-mail.
        signedIn("{ secutransferUser(email: \"BOB@example.com\") { email displayName registered } }")
                .andExpect(jsonPath("$.data.secutransferUser.displayName").value("bob@example.com"))
                .andExpect(jsonPath("$.data.secutransferUser.registered").value(false));
        // Reason codes appear in lower-case dotted form inside the error message.
        signedIn("{ secutransferUser(email: \"nobody@example.com\") { email } }")
                .andExpect(jsonPath("$.errors[0].message").value(containsString("user.was.not.found")));
        signedIn("{ secutransferUser(email: \"no-email\") { email } }")
                .andExpect(jsonPath("$.errors[0].message").value(containsString("email.is.invalid")));
    }

    @Test
    void secutransferUsersDropsInvalidEmailsAndRefusesMoreThan100() throws Exception {
        signedIn("{ secutransferUsers(emails: [\"ann@example.com\", \"bob@example.com\", \"no-email\"]) { email } }")
                .andExpect(jsonPath("$.data.secutransferUsers[*].email").value(containsInAnyOrder("ann@example.com", "bob@example.com")));
        // Builds 101 distinct addresses, u0 to u100, one more than the limit of 100.
        var emails = IntStream.range(0, 101).mapToObj(i -> "\"u" + i + "@example.com\"").collect(Collectors.joining(","));
        signedIn("{ secutransferUsers(emails: [" + emails + "]) { email } }")
                .andExpect(jsonPath("$.errors[0].message").value(containsString("too.many.emails.requested")));
    }

    @Test
    void requestsWithoutOrWithAWrongPasswordAreRefused() throws Exception {
        var query = "{ currentlyAuthenticatedUser { email } }";
        // With no credentials, the request is refused with 401.
        mockMvc.perform(graphQl(query)).andExpect(status().isUnauthorized());
        mockMvc.perform(graphQl(query).with(httpBasic("ann@example.com", "wrong-password"))).andExpect(status().isUnauthorized());
        // A user without a password cannot sign in, not even with an empty one.
        mockMvc.perform(graphQl(query).with(httpBasic("bob@example.com", ""))).andExpect(status().isUnauthorized());
    }
}
