/*
 * Defines the role and permission vocabulary as enums and the JSON shapes that pair them. A role
 * maps to a set of permission codes, and a list of those pairings forms the top-level payload.
 * Each DTO is deserialized by Jackson through its builder, whose unprefixed methods match the JSON
 * keys. String lookups on the enums return Optional, so unknown text yields empty rather than an
 * exception.
 */
package valvoria;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

public interface PermissionDTOs {

    /**
     * Pairs a PlanningRole constant with a display name; PlanningRole.toRole fills roleName from
     * the constant's own label.
     */
    @AllArgsConstructor
    @Builder
    @EqualsAndHashCode
    @ToString
    @Getter
    @JsonDeserialize(builder = PermissionDTOs.Role.RoleBuilder.class)
    final class Role {
        private final PlanningRole roleId;
        private final String roleName;

        @JsonPOJOBuilder(withPrefix = "",buildMethodName = "build")
        public static class RoleBuilder{

            public RoleBuilder roleId(PlanningRole roleId) {
                this.roleId = roleId;
                return this;
            }

            public RoleBuilder roleName(String roleName) {
                this.roleName = roleName;
                return this;
            }
        }

        /**
         * Declared explicitly, so Lombok skips generating its own builder() and Jackson and
         * callers share this one entry point.
         */
        public static RoleBuilder builder(){
            return new RoleBuilder();
        }
    }

    @Builder
    @EqualsAndHashCode
    @ToString
    @Getter
    @JsonDeserialize(builder = RoleToPermissions.RoleToPermissionsBuilder.class)
    final class RoleToPermissions {
        private final List<RoleToPermission> roleToPermissions;

        @JsonPOJOBuilder(withPrefix = "",buildMethodName = "build")
        public static class RoleToPermissionsBuilder{

            public RoleToPermissionsBuilder roleToPermissions(List<RoleToPermission> roleToPermissions) {
                this.roleToPermissions = roleToPermissions;
                return this;
            }
        }
        public static RoleToPermissionsBuilder builder(){
            return new RoleToPermissionsBuilder();
        }

    }

    /**
     * A role may appear in several entries of the enclosing list; nothing here merges them.
     */
    @Builder
    @ToString
    @EqualsAndHashCode
    @Getter
    @JsonDeserialize(builder = RoleToPermission.RoleToPermissionBuilder.class)
    final class RoleToPermission {
        private final PlanningRole role;
        private final Set<PermissionCode> permissions;

        @JsonPOJOBuilder(withPrefix = "",buildMethodName = "build")
        public static class RoleToPermissionBuilder{

            public RoleToPermissionBuilder role(PlanningRole role) {
                this.role = role;
                return this;
            }

            public RoleToPermissionBuilder permissions(Set<PermissionCode> permissions) {
                this.permissions = permissions;
                return this;
            }
        }
        public static RoleToPermissionBuilder builder(){
            return new RoleToPermissionBuilder();
        }
    }

    /**
     * Constant names double as the wire text matched by fromStringOpt.
     */
    enum PermissionCode {
        ACCOUNT_CONFIG_SETUP, //account level config setup

        FACTORY_LISTING,
        EMPLOYEES_LISTING,
        ORDER_ATTRIBUTES_LISTING,
        LEARNING_CURVES_LISTING,
        TNA_TEMPLATES_LISTING,

        TNA_UPDATES_VIEW,
        TNA_APPROVALS_VIEW,
        TNA_BOARD_VIEW,
        ORDERS_LISTING_VIEW,
        LL_BOARD_VIEW,
        HL_BOARD_VIEW,

        //approval
        REQUEST_TNA_UPDATE_APPROVAL,
        UPDATE_TNA_APPROVAL_STATUS,

        //factory level
        WRITE_PRODUCT_TYPE,
        ALLOCATE_PRODUCT_TYPE,

        READ_PRODUCT_TYPE_LINE_WISE_EFFICIENCY,
        WRITE_PRODUCT_TYPE_LINE_WISE_EFFICIENCY,

        READ_SHIFT_MGMT,
        WRITE_SHIFT_MGMT,
        WRITE_UOM,
        WRITE_LEARNING_CURVE,
        READ_EMPLOYEE,
        WRITE_EMPLOYEE,
        READ_TEAM,
        WRITE_TEAM,
        READ_WRITE_TNA_TEMPLATE,
        WRITE_TNA_ORDER_TEMPLATE, // tna update request
        READ_TNA_ORDER_TEMPLATE, // tna update approval
        WRITE_TNA_ORDER_TEMPLATE_STEP,
        READ_WRITE_TNA_BOARD,
        READ_WRITE_ORDER,
        READ_ORDER,
        READ_WRITE_LL_BOARD,
        READ_LL_BOARD,
        READ_WRITE_LL_BOARD_CONFIG /*write ll board config - capacity and merge*/,
        UPLOAD_ACTUALS,
        ANALYTICS_USER,
        VIEW_PLANNER_DASHBOARD,
        VIEW_MERCHANDISER_DASHBOARD,
        VIEW_OI_APP_DASHBOARD;

        /**
         * Linear scan comparing constant names case-insensitively, e.g. "read_order" gives
         * READ_ORDER; a null or unknown name matches nothing and returns empty.
         */
        public static Optional<PermissionCode> fromStringOpt(String permissionName) {
            return Stream
                    .of(values())
                    .filter(permissionCode -> permissionCode.name().equalsIgnoreCase(permissionName))
                    .findFirst();
        }
    }

    /**
     * Each constant carries a human-readable label separate from its name; the two lookups below
     * match different ones.
     */
    enum PlanningRole {
        MASTER_PLANNER("Master Planner"),
        FACTORY_PLANNER("Factory Planner"),
        JUNIOR_PLANNER("Junior Planner"),
        TNA_EXECUTIVE("TnA Executive"),
        REPORTING_USER("Reporting User"),
        DMM("DMM"),
        SENIOR_MERCHANDISER("Senior Merchandiser"),
        JUNIOR_MERCHANDISER("Junior Merchandiser"),
        CENTRAL_PLANNER("Central Planner"),
        FACTORY_GM("Factory GM"),
        FABRIC_REPRESENTATIVE("Fabric Representative"),
        TRIM_REPRESENTATIVE("Trim Representative"),
        DIRECTOR("Director"),
        SENIOR_MANAGER("Senior Manager");

        /**
         * The generated getRoleName() supplies the label used by toRole, getRoleNames and
         * fromRoleName.
         */
        @Getter
        private final String roleName;

        PlanningRole(String roleName) {
            this.roleName = roleName;
        }

        /**
         * Matches the constant name only: "tna_executive" finds TNA_EXECUTIVE, but the label "TnA
         * Executive" does not, because of the space.
         */
        public static Optional<PlanningRole> fromStringOpt(String roleName) {
            return Stream.of(PlanningRole.values())
                    .filter(planningRole -> planningRole.name().equalsIgnoreCase(roleName))
                    .findFirst();
        }

        public Role toRole() {
            return new Role(this, this.getRoleName());
        }

        /**
         * Returns the labels in declaration order, one per constant, built fresh on each call.
         */
        public static List<String> getRoleNames(){
            return Arrays.stream(PlanningRole.values())
                    .map(PlanningRole::getRoleName)
                    .collect(Collectors.toList());
        }

        /**
         * Matches the label case-insensitively, so "factory gm" gives FACTORY_GM; null input
         * returns empty.
         */
        public static Optional<PlanningRole> fromRoleName(String roleName){
            return Stream.of(PlanningRole.values())
                    .filter(planningRole -> planningRole.getRoleName().equalsIgnoreCase(roleName))
                    .findFirst();

        }

        /**
         * Returns the constant name, not the label, so string output stays in the form
         * fromStringOpt accepts.
         */
        @Override
        public String toString() {
            return this.name();
        }
    }

}
