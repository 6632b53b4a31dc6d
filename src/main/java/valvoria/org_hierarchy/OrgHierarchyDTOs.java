/*
 * Wraps a subject identifier string so that Jackson reads a bare JSON string through the
 * constructor and writes the value back out as that same string.
 */
package valvoria.org_hierarchy;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Value;

public interface OrgHierarchyDTOs {

    @Value
    class SubjectId {
        String value;

        @JsonCreator
        public SubjectId(String value) {
            this.value = value;
        }

        @JsonValue
        @Override
        public String toString() {
            return value;
        }
    }
}
