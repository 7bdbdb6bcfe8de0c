/*
 * JDBC storage of users: loads users with their groups through the group reader, and applies the
 * user events that the services trigger, returning the resulting user. Reads run in one read-only
 * transaction, so the nested group lookups share its connection.
 */
package com.dravanix.user.domain.user.infrastructure;

import com.dravanix.user.domain.group.model.SecutransferUserGroup;
import com.dravanix.user.domain.group.model.SecutransferUserGroupId;
import com.dravanix.user.domain.group.model.SecutransferUserGroupReader;
import com.dravanix.user.domain.user.model.SecutransferUser;
import com.dravanix.user.domain.user.model.SecutransferUserAccountType;
import com.dravanix.user.domain.user.model.SecutransferUserCreated;
import com.dravanix.user.domain.user.model.SecutransferUserDeleted;
import com.dravanix.user.domain.user.model.SecutransferUserDetail;
import com.dravanix.user.domain.user.model.SecutransferUserEmail;
import com.dravanix.user.domain.user.model.SecutransferUserEvent;
import com.dravanix.user.domain.user.model.SecutransferUserFullName;
import com.dravanix.user.domain.user.model.SecutransferUserGroupMember;
import com.dravanix.user.domain.user.model.SecutransferUserId;
import com.dravanix.user.domain.user.model.SecutransferUserPasswordChanged;
import com.dravanix.user.domain.user.model.SecutransferUserPublicKeyInformation;
import com.dravanix.user.domain.user.model.SecutransferUserResetPasswordNotAllowedForRootAccount;
import com.dravanix.user.domain.user.model.SecutransferUserResetPasswordProcessStarted;
import com.dravanix.user.domain.user.model.SecutransferUserResetPasswordSSONotPossible;
import com.dravanix.user.domain.user.model.SecutransferUserState;
import com.dravanix.user.domain.user.model.SecutransferUsers;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@AllArgsConstructor
@Transactional(readOnly = true)
public class JdbcSecutransferUsers implements SecutransferUsers {

    /**
     * Only the character count is checked: a 7-character password fails and an 8-character one
     * passes.
     */
    private static final int MIN_PASSWORD_LENGTH = 8;
    /**
     * Compared, like the next constant, against the role authorities of the user's groups in
     * hasRootOrAuthority.
     */
    private static final String USER_ADMIN_AUTHORITY = "ROLE_USER_ADMIN";
    private static final String GROUP_ACCESS_MANAGER_AUTHORITY = "ROLE_GROUP_ACCESS_MANAGER";
    /**
     * Ends with a space so that a WHERE clause can be appended directly.
     */
    private static final String SELECT_USERS = "SELECT id, email, first_name, last_name, state, account_type, "
            + "public_key, public_key_hash FROM users ";

    private final NamedParameterJdbcTemplate jdbcTemplate;
    /**
     * Used by mapUser to load each group the user belongs to, roles included.
     */
    private final SecutransferUserGroupReader groupReader;
    private final PasswordEncoder passwordEncoder;

    @Override
    public Optional<SecutransferUser> findCurrentlyAuthenticated() {
        // A missing or anonymous authentication means nobody is signed in, so the result is empty
        // rather than the system user.
        var authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication == null || authentication instanceof AnonymousAuthenticationToken) {
            return Optional.empty();
        }
        // The authentication name is the e-mail set by the sign-in lookup. A name that does not
        // parse as an e-mail gives empty.
        return SecutransferUserEmail.from(authentication.getName()).toJavaOptional().flatMap(this::findBy);
    }

    @Override
    public List<SecutransferUser> findAllByEmail(Set<SecutransferUserEmail> emails) {
        // An empty set yields an empty list without querying.
        return findAllWhereIn("email", emails.stream().map(SecutransferUserEmail::getEmail).toList());
    }

    @Override
    public Set<SecutransferUser> findAllById(Set<SecutransferUserId> ids) {
        return new HashSet<>(findAllWhereIn("id", ids.stream().map(id -> id.getId().toString()).toList()));
    }

    @Override
    public Map<SecutransferUserId, SecutransferUserDetail> findDetailsById(Set<SecutransferUserId> ids) {
        // Ids with no stored user are absent from the resulting map.
        return findAllById(ids).stream()
                .collect(Collectors.toMap(SecutransferUser::getId, SecutransferUserDetail::from));
    }

    @Override
    public Set<SecutransferUserGroupMember> findAllInGroup(SecutransferUserGroupId groupId) {
        // The subquery picks the group's member ids, and each loaded user is then wrapped as a
        // group member.
        return jdbcTemplate.query(SELECT_USERS + "WHERE id IN (SELECT user_id FROM user_group_members WHERE group_id = :groupId)",
                        Map.of("groupId", groupId.getId().toString()), this::mapUser).stream()
                .map(SecutransferUserGroupMember::from)
                .collect(Collectors.toSet());
    }

    @Override
    public Optional<SecutransferUser> findBy(SecutransferUserId id) {
        return findOne("id", id.getId().toString());
    }

    @Override
    public Optional<SecutransferUser> findBy(SecutransferUserEmail email) {
        return findOne("email", email.getEmail());
    }

    @Override
    public boolean existsBy(SecutransferUserEmail email) {
        return findBy(email).isPresent();
    }

    /**
     * The identifier is the ticket of a started password reset process.
     */
    @Override
    public Optional<SecutransferUser> findBy(String identifier) {
        // reset_ticket is set when a reset starts and cleared when the password changes. So a
        // ticket finds its user only between those two events.
        return findOne("reset_ticket", identifier);
    }

    @Override
    public SecutransferUser findAnonymous() {
        // Picks the system user with the lowest e-mail when there are several, and throws
        // IllegalStateException when there is none.
        return jdbcTemplate.query(SELECT_USERS + "WHERE is_system_user = TRUE ORDER BY email", Map.of(), this::mapUser)
                .stream().findFirst()
                .orElseThrow(() -> new IllegalStateException("No system user found"));
    }

    @Override
    public boolean isPasswordValid(String password) {
        return password.length() >= MIN_PASSWORD_LENGTH;
    }

    @Override
    public boolean isSysAdmin(SecutransferUserId id) {
        // An unknown id counts as not an admin.
        return findBy(id).map(SecutransferUser::isRoot).orElse(false);
    }

    @Override
    public boolean isUserAdmin(SecutransferUserId id) {
        return hasRootOrAuthority(id, USER_ADMIN_AUTHORITY);
    }

    @Override
    public boolean mayManageGroupAccess(SecutransferUserId id) {
        return hasRootOrAuthority(id, GROUP_ACCESS_MANAGER_AUTHORITY);
    }

    @Override
    @Transactional
    public SecutransferUser trigger(SecutransferUserEvent event) {
        var id = event.getSecutransferUserId().toString();
        if (event instanceof SecutransferUserCreated created) {
            insert(created);
        } else if (event instanceof SecutransferUserDeleted deleted) {
            // Returns early with the user loaded before deletion, because the re-read at the end
            // would find nothing.
            return delete(deleted);
        } else if (event instanceof SecutransferUserResetPasswordProcessStarted) {
            // Each started reset stores a fresh random ticket, replacing any earlier one.
            jdbcTemplate.update("UPDATE users SET reset_ticket = :ticket WHERE id = :id",
                    Map.of("ticket", UUID.randomUUID().toString(), "id", id));
        } else if (event instanceof SecutransferUserPasswordChanged changed) {
            // readOnce consumes the password, so applying the same event a second time throws
            // IllegalStateException. The hash goes into password_hash, which the sign-in lookup
            // reads, and clearing reset_ticket makes the old ticket unusable.
            var hash = passwordEncoder.encode(changed.getSecutransferUserPassword().getPassword().readOnce());
            jdbcTemplate.update("UPDATE users SET password_hash = :hash, reset_ticket = NULL WHERE id = :id",
                    Map.of("hash", hash, "id", id));
        } else if (!(event instanceof SecutransferUserResetPasswordNotAllowedForRootAccount
                || event instanceof SecutransferUserResetPasswordSSONotPossible)) {
            throw new IllegalArgumentException("Unsupported user event: " + event.getClass().getSimpleName());
        }
        // Throws NoSuchElementException if the user cannot be read back.
        return findBy(event.secutransferUserId()).orElseThrow();
    }

    private void insert(SecutransferUserCreated created) {
        var id = created.getSecutransferUserId().toString();
        var fullName = Optional.ofNullable(created.getSecutransferUserFullName());
        // A HashMap is used because Map.of rejects null values, and the names and creation source
        // may be null.
        Map<String, Object> values = new HashMap<>();
        values.put("id", id);
        values.put("email", created.getSecutransferUserEmail().getEmail());
        values.put("firstName", fullName.map(SecutransferUserFullName::getFirstName).orElse(null));
        values.put("lastName", fullName.map(SecutransferUserFullName::getLastName).orElse(null));
        // Every new user starts in state NEW, whatever the event carries.
        values.put("state", SecutransferUserState.NEW.getDbState());
        values.put("accountType", created.getAccountType().name());
        values.put("creationSource", Optional.ofNullable(created.getCreationSource()).map(Enum::name).orElse(null));
        values.put("systemUser", created.isSystemUser());
        values.put("systemManagedUser", created.isSystemManagedUser());
        values.put("automaticallyGenerated", created.isAutomaticallyGenerated());
        jdbcTemplate.update("INSERT INTO users (id, email, first_name, last_name, state, account_type, creation_source, "
                + "is_system_user, is_system_managed_user, is_automatically_generated) VALUES (:id, :email, :firstName, "
                + ":lastName, :state, :accountType, :creationSource, :systemUser, :systemManagedUser, :automaticallyGenerated)", values);
        // distinct avoids inserting the same membership row twice.
        created.getGroupIds().stream().distinct().forEach(groupId ->
                jdbcTemplate.update("INSERT INTO user_group_members (user_id, group_id) VALUES (:userId, :groupId)",
                        Map.of("userId", id, "groupId", groupId.getId().toString())));
    }

    private SecutransferUser delete(SecutransferUserDeleted deleted) {
        // The user is loaded first, both to return it and to fail with NoSuchElementException
        // before anything is written if it does not exist.
        var user = findBy(deleted.secutransferUserId()).orElseThrow();
        var id = deleted.getSecutransferUserId().toString();
        Map<String, Object> values = new HashMap<>();
        values.put("id", id);
        values.put("email", deleted.getSecutransferUserEmail().getEmail());
        values.put("firstName", deleted.getSecutransferUserFullName().getFirstName());
        values.put("lastName", deleted.getSecutransferUserFullName().getLastName());
        // The e-mail and name are copied to deleted_users before the user row goes, so
        // DeletedUserRepository can still show them.
        jdbcTemplate.update("INSERT INTO deleted_users (id, email, first_name, last_name) VALUES (:id, :email, :firstName, :lastName)", values);
        // Memberships are removed before the user, so no membership row is left pointing at a
        // removed user.
        jdbcTemplate.update("DELETE FROM user_group_members WHERE user_id = :id", Map.of("id", id));
        jdbcTemplate.update("DELETE FROM users WHERE id = :id", Map.of("id", id));
        return user;
    }

    private boolean hasRootOrAuthority(SecutransferUserId id, String authority) {
        // A root user always passes. Otherwise the authority must equal a role authority of any of
        // the user's groups exactly. A user whose only group holds ROLE_USER_ADMIN passes
        // isUserAdmin but not mayManageGroupAccess. An unknown id gives false.
        return findBy(id).map(user -> user.isRoot() || user.getGroups().stream()
                        .flatMap(group -> group.getRoles().stream())
                        .anyMatch(role -> role.getAuthority().equals(authority)))
                .orElse(false);
    }

    private Optional<SecutransferUser> findOne(String column, String value) {
        // The column name is joined into the SQL, so it comes only from the constants passed in
        // this class; the value stays a bound parameter. The first row wins.
        return jdbcTemplate.query(SELECT_USERS + "WHERE " + column + " = :value", Map.of("value", value), this::mapUser)
                .stream().findFirst();
    }

    private List<SecutransferUser> findAllWhereIn(String column, Collection<String> values) {
        // An empty collection returns at once, since IN with no values is not valid SQL.
        if (values.isEmpty()) {
            return List.of();
        }
        return jdbcTemplate.query(SELECT_USERS + "WHERE " + column + " IN (:values)", Map.of("values", values), this::mapUser);
    }

    private SecutransferUser mapUser(ResultSet rs, int rowNum) throws SQLException {
        var id = rs.getString("id");
        // Membership group ids whose group cannot be found are dropped by flatMap, so the user's
        // group list may be shorter than its membership rows.
        List<SecutransferUserGroup> groups = jdbcTemplate.queryForList(
                        "SELECT group_id FROM user_group_members WHERE user_id = :id", Map.of("id", id), String.class).stream()
                .map(groupId -> groupReader.findById(SecutransferUserGroupId.from(UUID.fromString(groupId))))
                .flatMap(Optional::stream)
                .toList();
        // The state is stored as an integer and mapped by getState. valueOf throws
        // IllegalArgumentException for an account type name that the enum does not know.
        return SecutransferUser.from(SecutransferUserId.from(UUID.fromString(id)),
                SecutransferUserEmail.from(rs.getString("email")).get(),
                SecutransferUserFullName.from(rs.getString("first_name"), rs.getString("last_name")).get(),
                SecutransferUserState.getState(rs.getInt("state")),
                SecutransferUserAccountType.valueOf(rs.getString("account_type")),
                SecutransferUserPublicKeyInformation.from(rs.getString("public_key"), rs.getString("public_key_hash")),
                groups);
    }
}
