/*
 * JDBC storage of user groups and their roles: reads groups back, and applies the group creation
 * event, giving the new group the next free rank. Reads run in one read-only transaction, so the
 * nested role lookups share its connection.
 */
package com.dravanix.user.domain.group.infrastructure;

import com.dravanix.user.domain.group.model.SecutransferUserGroup;
import com.dravanix.user.domain.group.model.SecutransferUserGroupCreated;
import com.dravanix.user.domain.group.model.SecutransferUserGroupEvent;
import com.dravanix.user.domain.group.model.SecutransferUserGroupId;
import com.dravanix.user.domain.group.model.SecutransferUserGroupName;
import com.dravanix.user.domain.group.model.SecutransferUserGroupRank;
import com.dravanix.user.domain.group.model.SecutransferUserGroupReader;
import com.dravanix.user.domain.group.model.SecutransferUserGroupRole;
import com.dravanix.user.domain.group.model.SecutransferUserGroupTrigger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import lombok.AllArgsConstructor;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@AllArgsConstructor
@Transactional(readOnly = true)
public class JdbcSecutransferUserGroups implements SecutransferUserGroupReader, SecutransferUserGroupTrigger {

    /**
     * The trailing space lets callers append a JOIN or WHERE clause straight after the table alias
     * g.
     */
    private static final String SELECT_GROUPS = "SELECT g.id, g.name, g.group_rank, g.is_fixed, g.is_system_group, "
            + "g.is_system_managed_group FROM user_groups g ";

    private final NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public Optional<SecutransferUserGroup> findByName(SecutransferUserGroupName name) {
        // Returns the first matching row, or empty when no group has that name.
        return jdbcTemplate.query(SELECT_GROUPS + "WHERE g.name = :name", Map.of("name", name.getName()), this::mapGroup)
                .stream().findFirst();
    }

    @Override
    public Optional<SecutransferUserGroup> findById(SecutransferUserGroupId id) {
        // Ids are stored and compared as UUID strings.
        return jdbcTemplate.query(SELECT_GROUPS + "WHERE g.id = :id", Map.of("id", id.getId().toString()), this::mapGroup)
                .stream().findFirst();
    }

    @Override
    public List<SecutransferUserGroup> findAllContainingRole(SecutransferUserGroupRole role) {
        // The join yields one row per group holding the role, ordered by rank so callers get
        // groups in rank order.
        return jdbcTemplate.query(SELECT_GROUPS + "JOIN user_group_roles r ON r.group_id = g.id "
                + "WHERE r.authority = :authority ORDER BY g.group_rank", Map.of("authority", role.getAuthority()), this::mapGroup);
    }

    @Override
    public Map<SecutransferUserGroupId, Integer> countMembersPerGroup(Set<SecutransferUserGroupId> ids) {
        // A mutable map, because the row callback below overwrites the zero entries.
        Map<SecutransferUserGroupId, Integer> counts = new HashMap<>();
        // An empty set returns at once, since IN with an empty list is not valid SQL.
        if (ids.isEmpty()) {
            return counts;
        }
        // Every asked-for id starts at zero, because GROUP BY returns no row for a group without
        // members. For ids {A, B} where only A has 3 members, the result is {A=3, B=0}.
        ids.forEach(id -> counts.put(id, 0));
        jdbcTemplate.query("SELECT group_id, COUNT(*) AS members FROM user_group_members WHERE group_id IN (:ids) GROUP BY group_id",
                Map.of("ids", ids.stream().map(id -> id.getId().toString()).toList()),
                rs -> {
                    // The callback runs once per result row and replaces the zero for that group
                    // with its count.
                    counts.put(SecutransferUserGroupId.from(UUID.fromString(rs.getString("group_id"))), rs.getInt("members"));
                });
        return counts;
    }

    @Override
    @Transactional
    public SecutransferUserGroup trigger(SecutransferUserGroupEvent secutransferUserGroupEvent) {
        // Only the creation event is applied. Any other group event fails with
        // IllegalArgumentException and nothing is written.
        if (!(secutransferUserGroupEvent instanceof SecutransferUserGroupCreated created)) {
            throw new IllegalArgumentException("Unsupported user group event: " + secutransferUserGroupEvent.getClass().getSimpleName());
        }
        var id = created.getSecutransferUserGroupId().getId().toString();
        // The next rank is one above the highest stored rank: an empty table gives 1, and a
        // highest rank of 4 gives 5.
        var rank = jdbcTemplate.queryForObject("SELECT COALESCE(MAX(group_rank), 0) + 1 FROM user_groups", Map.of(), Integer.class);
        jdbcTemplate.update("INSERT INTO user_groups (id, name, group_rank, is_fixed, is_system_group, is_system_managed_group) "
                        + "VALUES (:id, :name, :rank, :fixed, :systemGroup, :systemManagedGroup)",
                Map.of("id", id, "name", created.getName().getName(), "rank", rank, "fixed", created.isFixed(),
                        "systemGroup", created.isSystemGroup(), "systemManagedGroup", created.isSystemManagedGroup()));
        // distinct drops repeated roles, so each authority is inserted once for the group.
        created.getRoles().stream().distinct().forEach(role ->
                jdbcTemplate.update("INSERT INTO user_group_roles (group_id, authority) VALUES (:id, :authority)",
                        Map.of("id", id, "authority", role.getAuthority())));
        // Re-reads the group within the same transaction, so the result carries its assigned rank
        // and its roles ordered by authority.
        return findById(created.getSecutransferUserGroupId()).orElseThrow();
    }

    private SecutransferUserGroup mapGroup(ResultSet rs, int rowNum) throws SQLException {
        var id = rs.getString("id");
        // Runs a nested query per group row for its roles, ordered by authority so the role list
        // comes out in a stable order.
        var roles = jdbcTemplate.queryForList("SELECT authority FROM user_group_roles WHERE group_id = :id ORDER BY authority",
                        Map.of("id", id), String.class).stream()
                .map(authority -> SecutransferUserGroupRole.from(authority).get())
                .toList();
        return SecutransferUserGroup.from(SecutransferUserGroupId.from(UUID.fromString(id)),
                SecutransferUserGroupName.from(rs.getString("name")).get(),
                SecutransferUserGroupRank.from(rs.getInt("group_rank")),
                roles,
                rs.getBoolean("is_fixed"),
                rs.getBoolean("is_system_group"),
                rs.getBoolean("is_system_managed_group"));
    }
}
