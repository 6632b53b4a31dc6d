/*
 * Immutable message carrying a planned quantity for one order item, keyed by account, factory, OPL
 * and order item ids. Jackson builds it through the Lombok builder and writes it without null
 * fields, and toBuilder lets callers copy an update and change single fields.
 */
package valvoria.orderitemplannedqty;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

import valvoria.AccountDTOs;

import orders_dtos.orders.iddefinitions.OPLIdDefinitions;
import orders_dtos.orders.iddefinitions.OrderItemIdDefinitions;

public interface PlannedQtyUpdateDTOs {
    @Value
    @Builder(toBuilder = true)
    @AllArgsConstructor
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonDeserialize(builder = OrderItemFactoryPlannedQtyUpdateDTO.OrderItemFactoryPlannedQtyUpdateDTOBuilder.class)
    class OrderItemFactoryPlannedQtyUpdateDTO {
        /**
         * Lombok adds null checks for all four ids in the constructor that build() calls, so a
         * missing id throws NullPointerException instead of yielding a half-filled update.
         */
        @NonNull AccountDTOs.AccountId accountId;
        @NonNull AccountDTOs.FactoryId factoryId;
        @NonNull OPLIdDefinitions.OPLId oplId;
        @NonNull OrderItemIdDefinitions.BaseOrderItemId orderItemId;

        /**
         * Primitive and unchecked, so an unset value becomes 0 rather than null.
         */
        int plannedQty;

        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "")
        public static class OrderItemFactoryPlannedQtyUpdateDTOBuilder {}
    }

}
