// Stand-in for the orders DTO library, which no registry here serves: only the ids and hashes this library carries.
package orders_dtos.orders.iddefinitions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Value;

public interface OrderItemIdDefinitions {

    @Value
    class BaseOrderItemId {
        String value;

        @JsonCreator
        public BaseOrderItemId(String value) {
            this.value = value;
        }

        @JsonValue
        @Override
        public String toString() {
            return value;
        }
    }
}
