/*
 * Wraps account and factory identifiers in separate immutable string types that Jackson reads and
 * writes as bare JSON strings.
 */
package valvoria;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Value;

public interface AccountDTOs {

    @Value
    class AccountId {
        String value;

        @JsonCreator
        public AccountId(String value) {
            this.value = value;
        }

        @JsonValue
        @Override
        public String toString() {
            return value;
        }
    }

    @Value
    class FactoryId {
        String value;

        @JsonCreator
        public FactoryId(String value) {
            this.value = value;
        }

        /**
         * toString is also the JSON form, so changing it changes serialized output.
         */
        @JsonValue
        @Override
        public String toString() {
            return value;
        }
    }
}
