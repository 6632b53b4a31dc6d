/*
 * Checks the JSON contract of shared core DTOs with a plain ObjectMapper. The types covered are
 * date ranges, role-to-permission lists, roles and sources. Each test writes a value, compares the
 * exact JSON text so that key names and order are pinned, then reads it back and expects an equal
 * object. It also pins the string lookups on the permission and role enums: lookups by constant
 * name accept lower case, while the role-name lookup matches display names and not constant names.
 */
package valvoria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;

import valvoria.DateRangeDTOs.DateTimeRange;
import valvoria.PermissionDTOs.PermissionCode;
import valvoria.PermissionDTOs.PlanningRole;
import valvoria.PermissionDTOs.Role;
import valvoria.PermissionDTOs.RoleToPermission;
import valvoria.PermissionDTOs.RoleToPermissions;
import valvoria.Source.SourceType;

class CoreDTOsTest {
    /**
     * No modules are registered, so the shape of the JSON, including how Joda DateTime fields are
     * written, has to come from the DTO classes themselves.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void dateTimeRangeIsEpochMillisAndNeedsBothEnds() throws Exception {
        DateTimeRange range = DateTimeRange.builder()
                .start(new DateTime(1700000000000L)).end(new DateTime(1700086400000L)).build();
        String json = mapper.writeValueAsString(range);

        // Both ends are written as epoch milliseconds, not ISO strings, with start first. The end
        // is 86,400,000 ms, one day, after the start.
        assertEquals("{\"start\":1700000000000,\"end\":1700086400000}", json);
        assertEquals(range, mapper.readValue(json, DateTimeRange.class));
        // A range with only a start fails to deserialize, so end is required on read rather than
        // defaulting to null.
        assertThrows(JsonMappingException.class, () -> mapper.readValue("{\"start\":1700000000000}", DateTimeRange.class));
    }

    @Test
    void rolesAndPermissionsRoundTripAndLookUp() throws Exception {
        RoleToPermissions roleToPermissions = RoleToPermissions.builder()
                .roleToPermissions(List.of(RoleToPermission.builder()
                        .role(PlanningRole.DMM).permissions(Set.of(PermissionCode.READ_ORDER)).build()))
                .build();
        String json = mapper.writeValueAsString(roleToPermissions);
        Role role = PlanningRole.TNA_EXECUTIVE.toRole();

        // The role and the permission are written by constant name, and the permission set becomes
        // a JSON array.
        assertEquals("{\"roleToPermissions\":[{\"role\":\"DMM\",\"permissions\":[\"READ_ORDER\"]}]}", json);
        assertEquals(roleToPermissions, mapper.readValue(json, RoleToPermissions.class));
        // A Role derived from a PlanningRole must also survive a write and read.
        assertEquals(role, mapper.readValue(mapper.writeValueAsString(role), Role.class));
        assertEquals("TnA Executive", role.getRoleName());
        assertEquals(Optional.of(PermissionCode.READ_ORDER), PermissionCode.fromStringOpt("read_order"));
        // A string that matches no permission yields an empty Optional rather than an exception.
        assertEquals(Optional.empty(), PermissionCode.fromStringOpt("Master Planner"));
        assertEquals(Optional.of(PlanningRole.FACTORY_GM), PlanningRole.fromStringOpt("factory_gm"));
        assertEquals(Optional.of(PlanningRole.FACTORY_GM), PlanningRole.fromRoleName("factory gm"));
        // fromRoleName matches display names only, so the constant name itself is not found, even
        // though the lower-case display form is.
        assertEquals(Optional.empty(), PlanningRole.fromRoleName("FACTORY_GM"));
        // getRoleNames yields one name per constant, with none dropped.
        assertEquals(PlanningRole.values().length, PlanningRole.getRoleNames().size());
        assertTrue(PlanningRole.getRoleNames().contains("Senior Manager"));
    }

    @Test
    void sourceIsWrittenWithItsTypeStringAndOptionalId() throws Exception {
        Source source = Source.builder()
                .sourceType(SourceType.PLANNING_APP).sourceId(new Source.SourceId("user-1")).build();
        String json = mapper.writeValueAsString(source);

        // Keys are snake_case, and the type is written as its lower-case hyphenated string rather
        // than its constant name.
        assertEquals("{\"source_type\":\"planning-app\",\"source_id\":\"user-1\"}", json);
        assertEquals(source, mapper.readValue(json, Source.class));
        // A body with no source_id still reads, and it equals the shared internal-service-events
        // constant, so the id is optional on read.
        assertEquals(Source.INTERNAL_SERVICE_EVENTS_SOURCE,
                mapper.readValue("{\"source_type\":\"internal-service-events\"}", Source.class));
        // fromString matches the hyphenated string regardless of case.
        assertEquals(SourceType.CONFIGURATION_TEAM, SourceType.fromString("Configuration-Team"));
    }
}
