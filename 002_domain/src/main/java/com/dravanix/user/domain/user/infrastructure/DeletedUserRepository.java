/*
 * Reads what is kept of deleted users from the deleted_users table.
 */
package com.dravanix.user.domain.user.infrastructure;

import com.dravanix.user.domain.user.model.DeletedUser;
import com.dravanix.user.domain.user.model.SecutransferUserId;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.AllArgsConstructor;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
@AllArgsConstructor
public class DeletedUserRepository {

    private final NamedParameterJdbcTemplate jdbcTemplate;

    public List<DeletedUser> findDeletedUsers(List<String> ids) {
        // An empty list returns at once without a query, since IN with no values is not valid SQL.
        if (ids.isEmpty()) {
            return List.of();
        }
        // Ids with no deleted_users row are simply absent, so the result can be shorter than the
        // input. With no ORDER BY, the row order is whatever the database returns.
        return jdbcTemplate.query(
                "SELECT id, email, first_name, last_name FROM deleted_users WHERE id IN (:ids)",
                Map.of("ids", ids),
                (rs, rowNum) -> new DeletedUser(
                        SecutransferUserId.from(UUID.fromString(rs.getString("id"))),
                        rs.getString("email"),
                        rs.getString("first_name"),
                        rs.getString("last_name")));
    }
}
