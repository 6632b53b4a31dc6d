// Stand-in for the orders DTO library, which no registry here serves: only the ids and hashes this library carries.
package orders_dtos.orders.orderhash;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Value;

public interface OrderHashDTOs {

    @Value
    class OrderColorLevelHash {
        String value;

        @JsonCreator
        public OrderColorLevelHash(String value) {
            this.value = value;
        }

        @JsonValue
        @Override
        public String toString() {
            return value;
        }
    }

    @Value
    class OrderItemBctxHash {
        String value;

        @JsonCreator
        public OrderItemBctxHash(String value) {
            this.value = value;
        }

        @JsonValue
        @Override
        public String toString() {
            return value;
        }
    }
}
