// Stand-in for the orders DTO library, which no registry here serves: only the ids and hashes this library carries.
package orders_dtos.orders.iddefinitions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Value;

public interface OPLIdDefinitions {

    @Value
    class OPLId {
        String value;

        @JsonCreator
        public OPLId(String value) {
            this.value = value;
        }

        @JsonValue
        @Override
        public String toString() {
            return value;
        }
    }
}
